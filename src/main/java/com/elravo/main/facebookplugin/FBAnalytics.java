package com.elravo.main.facebookplugin;

import android.app.Activity;

import com.facebook.AppEventsLogger;
import com.facebook.LoggingBehavior;
import com.facebook.Settings;

/**
 * Facebook app events: the SDK is set up on create, and the app is activated on resume and
 * deactivated on pause.
 */
public class FBAnalytics
{
    public static void onCreate(Activity activity)
    {
        Settings.sdkInitialize(activity);
    }

    public static void onResume(Activity activity)
    {
        AppEventsLogger.activateApp(activity);
    }

    public static void onPause(Activity activity)
    {
        AppEventsLogger.deactivateApp(activity);
    }

    public static void setDebugMode(Boolean isDebug)
    {
        Settings.setIsDebugEnabled(isDebug);
        if (isDebug)
        {
            Settings.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }
}
