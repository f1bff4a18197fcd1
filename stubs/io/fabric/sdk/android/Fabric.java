// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which starts the Crashlytics and Twitter kits
// and hands each back to its getInstance().
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric
{
    private static final Map<Class<?>, Kit> kits = new HashMap<>();

    public static void with(Context context, Kit... started)
    {
        for (Kit kit : started)
        {
            kits.put(kit.getClass(), kit);
            kit.onCreate(context.getApplicationContext());
        }
    }

    public static <T extends Kit> T getKit(Class<T> type)
    {
        return type.cast(kits.get(type));
    }
}
