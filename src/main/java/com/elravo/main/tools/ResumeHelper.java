package com.elravo.main.tools;

import android.content.Intent;

import com.elravo.main.UnitySender;
import com.elravo.main.notify.NotificationHelper;

/**
 * Tells Unity why the game was started or resumed. The reason goes as its ordinal: 0 plain start,
 * 1 local notification, 2 deep link, 3 server push.
 */
public class ResumeHelper
{
    public enum StartReason
    {
        PLAIN,
        LOCAL_NOTIFICATION,
        DEEP_LINK,
        SERVER_PUSH
    }

    public static void setReason(StartReason reason)
    {
        UnitySender.Send("OnStartReason", String.valueOf(reason.ordinal()));
    }

    public static void updateIntent(Intent intent)
    {
        if (NotificationHelper.hasNotify(intent))
            setReason(StartReason.LOCAL_NOTIFICATION);
        else if (intent.getData() != null)
            setReason(StartReason.DEEP_LINK);
        else
            setReason(StartReason.PLAIN);
    }
}
