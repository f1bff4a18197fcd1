package com.elravo.main;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Keeps the game's activity for the static helpers that Unity calls.
 */
public class ActivityHelper
{
    private static Activity m_Activity;

    public static void init(Activity activity)
    {
        m_Activity = activity;
    }

    public static Activity getActivity()
    {
        return m_Activity;
    }

    public static Application getApplication()
    {
        return m_Activity.getApplication();
    }

    public static boolean isDebug()
    {
        return (m_Activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The string resource of that name, or "" when there is none.
     */
    public static String getResource(String name)
    {
        int id = m_Activity.getResources().getIdentifier(name, "string", m_Activity.getPackageName());
        return id == 0 ? "" : m_Activity.getString(id);
    }
}
