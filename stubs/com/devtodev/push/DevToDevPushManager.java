// Stand-in for DevToDev's push manager (com.devtodev.push.DevToDevPushManager): registers this
// install for pushes, hands the listener its token, and reports a push the app was opened from
// (a launch intent carrying PUSH_EXTRA).
package com.devtodev.push;

import android.content.Intent;

import com.devtodev.push.data.PushMessage;

import java.util.UUID;

public class DevToDevPushManager
{
    public static final String PUSH_EXTRA = "devtodev_push";

    private static PushListener listener;
    private static String token;

    public static void setPushListener(PushListener pushListener)
    {
        listener = pushListener;
    }

    public static void init(Intent intent)
    {
        if (token == null)
            token = UUID.randomUUID().toString();
        listener.onRegisteredForPushNotifications(token);

        if (intent != null && intent.hasExtra(PUSH_EXTRA))
            listener.onPushNotificationOpened(new PushMessage(intent.getExtras()), null);
    }
}
