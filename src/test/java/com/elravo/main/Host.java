package com.elravo.main;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part for tests: starts AirportCity as Android would, and reads what the app
 * sent to Unity (the Unity stand-in logs each message under tag "Unity").
 */
public class Host
{
    public static ActivityController<AirportCity> start()
    {
        return Robolectric.buildActivity(AirportCity.class).setup();
    }

    /** Messages sent to that Unity method, oldest first. */
    public static List<String> sent(String method)
    {
        List<String> result = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
        {
            int dot = item.msg.indexOf('.'), colon = item.msg.indexOf(": ");
            if (item.msg.substring(dot + 1, colon).equals(method))
                result.add(item.msg.substring(colon + 2));
        }
        return result;
    }

    /** The newest message sent to that Unity method, or null. */
    public static String last(String method)
    {
        List<String> all = sent(method);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Log lines of that tag, as "message". */
    public static List<String> logs(String tag)
    {
        List<String> result = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            result.add(item.msg);
        return result;
    }
}
