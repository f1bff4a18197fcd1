// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), Fabric's crash reporting service:
// a kit that logs each value it is given under tag "Crashlytics" instead of sending it.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit
{
    private static final String TAG = "Crashlytics";

    @Override
    protected void onCreate(Context context)
    {
        Log.i(TAG, "started for " + context.getPackageName());
    }

    public static void setBool(String key, boolean value)
    {
        Log.i(TAG, "setBool " + key + "=" + value);
    }

    public static void setUserIdentifier(String identifier)
    {
        Log.i(TAG, "setUserIdentifier " + identifier);
    }

    public static void setUserName(String name)
    {
        Log.i(TAG, "setUserName " + name);
    }
}
