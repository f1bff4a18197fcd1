// Stand-in for the Facebook SDK 3 Settings: the SDK's setup (the app's Facebook application id) and
// its debug settings, which it logs under tag "Settings".
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class Settings
{
    private static final String TAG = "Settings";
    private static String applicationId;

    public static void sdkInitialize(Context context)
    {
        loadDefaultsFromMetadata(context);
        Log.i(TAG, "sdkInitialize app_id=" + applicationId);
    }

    /** Reads the application id: the manifest's meta-data, else the facebook_app_id string. */
    static void loadDefaultsFromMetadata(Context context)
    {
        try
        {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            applicationId = metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            applicationId = null;
        }
        if (applicationId == null)
        {
            int id = context.getResources().getIdentifier("facebook_app_id", "string", context.getPackageName());
            applicationId = id == 0 ? null : context.getString(id);
        }
    }

    public static String getApplicationId()
    {
        return applicationId;
    }

    public static void setIsDebugEnabled(boolean isDebugEnabled)
    {
        Log.i(TAG, "setIsDebugEnabled " + isDebugEnabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior)
    {
        Log.i(TAG, "addLoggingBehavior " + behavior);
    }
}
