// Stand-in for DevToDev's CustomEventParams: the parameters of a custom event.
package com.devtodev.core.data.metrics.aggregated.events;

import java.util.TreeMap;

public class CustomEventParams
{
    private final TreeMap<String, String> values = new TreeMap<>();

    public void putString(String key, String value)
    {
        values.put(key, value);
    }

    @Override
    public String toString()
    {
        return values.toString();
    }
}
