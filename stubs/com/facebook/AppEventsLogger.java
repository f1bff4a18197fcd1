// Stand-in for the Facebook SDK 3 AppEventsLogger: logs each app event with its values under tag
// "AppEvents" instead of sending it to Facebook.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger
{
    private static final String TAG = "AppEvents";

    public static void activateApp(Context context)
    {
        Log.i(TAG, "fb_mobile_activate_app app_id=" + Settings.getApplicationId() + " package=" + context.getPackageName());
    }

    public static void deactivateApp(Context context)
    {
        Log.i(TAG, "fb_mobile_deactivate_app app_id=" + Settings.getApplicationId() + " package=" + context.getPackageName());
    }
}
