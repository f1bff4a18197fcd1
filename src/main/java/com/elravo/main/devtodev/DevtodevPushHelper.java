/*
 * Sets up devtodev pushes; the listener is set before init, which receives the launching
 * activity's intent.
 */
package com.elravo.main.devtodev;

import android.app.Activity;

import com.devtodev.push.DevToDevPushManager;

public class DevtodevPushHelper
{
    public static void onCreate(Activity activity)
    {
        DevToDevPushManager.setPushListener(new DevtodevPushListener());
        DevToDevPushManager.init(activity.getIntent());
    }
}
