// Stand-in for the Facebook SDK 3 GraphObject: a Graph API object, kept as its JSON.
package com.facebook.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphObject
{
    private final JSONObject json;

    public GraphObject(JSONObject json)
    {
        this.json = json;
    }

    public Object getProperty(String name)
    {
        return json.opt(name);
    }

    public void setProperty(String name, Object value)
    {
        try
        {
            json.put(name, value);
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getInnerJSONObject()
    {
        return json;
    }
}
