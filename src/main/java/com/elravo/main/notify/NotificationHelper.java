/*
 * Schedules local notifications as AlarmManager broadcasts to NotificationsAlarm and later cancels
 * them. Each alarm gets a request code from idCounter, and that code is added to a JSON list in
 * SharedPreferences. clearNotifications reads that list and rebuilds matching PendingIntents to
 * cancel them. Reading the list also erases it and resets the counter to 0. hasNotify lets launch
 * code tell whether an intent carries the notification extra.
 */
package com.elravo.main.notify;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.elravo.main.ActivityHelper;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONArray;

public class NotificationHelper
{
    final private static int MILLIS_PER_SECOND = 1000;
    final private static String NOTIFICATIONS_PREFS = "NotificationsPrefs";
    final private static String NOTIFICATIONS_IDS_PREFS = "NotificationsIDS";
    /**
     * Fetched from ActivityHelper on first use and cached.
     */
    private static Application m_App = null;
    /**
     * Next request code for a PendingIntent. It lives only in memory and is reset to 0 by
     * getPendingIntentsID.
     */
    private static int idCounter = 0;

    private static Application getApp()
    {
        if(m_App == null)
            m_App = ActivityHelper.getApplication();
        return m_App;
    }

    public static void scheduleLocalNotification(String alert_subject, final String alert_summary, String alert_body, float force_sec_delay, float sec_repeat_interval)
    {
        AlarmManager alarmManager = (AlarmManager)getApp().getSystemService(Context.ALARM_SERVICE);
        // The value is copied before the increment, so the first alarm uses 0, the next 1, and so
        // on.
        final int IDcount = idCounter;
        idCounter+=1;

        Intent intent = new Intent(getApp(), NotificationsAlarm.class);
        intent.putExtra("ALARM", alert_subject);
        intent.putExtra("BODY", alert_body);
        intent.putExtra("SUMMARY", alert_summary);
        // hasNotify looks for this key, so its spelling must stay the same in both places.
        intent.putExtra("NOTIFIACTION_ID", 1);
        // Needs UnityPlayer.currentActivity to be non-null.
        intent.putExtra("CLASS", UnityPlayer.currentActivity.getClass().getName());

        // The id is saved before the alarm is set, so clearNotifications can find it.
        savePendingIntentsID(IDcount);
        // Example: a delay of 2.5 s adds 2500 ms. The cast drops fractions of a millisecond.
        long start_time = System.currentTimeMillis() + (long)(force_sec_delay * MILLIS_PER_SECOND);
        // FLAG_UPDATE_CURRENT replaces the extras of any pending intent that already uses this
        // request code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApp().getApplicationContext(), IDcount,   intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // An interval of 0 or less schedules a single alarm; for example, 3600 s repeats every
        // 3,600,000 ms.
        if (sec_repeat_interval > 0.0f)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start_time, (long)(sec_repeat_interval * MILLIS_PER_SECOND), pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, start_time, pendingIntent);

    }

    public static void clearNotifications()
    {
        ArrayList<Integer> pending_intents = getPendingIntentsID();
        AlarmManager alarmManager = (AlarmManager)getApp().getSystemService(Context.ALARM_SERVICE);
        NotificationManager notificationManager = (NotificationManager)getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes notifications already shown; the loop below cancels alarms that have not fired
        // yet.
        notificationManager.cancelAll();

        for ( int i = 0; i < pending_intents.size(); i++ )
        {
            Intent intent = new Intent(getApp(), NotificationsAlarm.class);
            // Intent matching ignores extras, so an intent with the same component and request
            // code matches the scheduled alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApp().getApplicationContext(), pending_intents.get(i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
            NotificationsAlarm.bodyTextLines.clear();
        }
    }

    public static boolean hasNotify(Intent intent)
    {
        // Returns false when the intent has no extras or reading them throws.
        boolean res = false;
        try
        {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
                res = bundle.containsKey("NOTIFIACTION_ID");
        }
        catch(Exception e)
        {
            Log.e("NotificationHelper",e.toString());
        }
        return res;
    }


    private static void savePendingIntentsID(int id)
    {
        SharedPreferences pref = getApp().getSharedPreferences(NOTIFICATIONS_PREFS, Context.MODE_PRIVATE);
        // The list is stored as JSON text such as "[0,1,2]"; an empty string means nothing has
        // been saved.
        String json = pref.getString(NOTIFICATIONS_IDS_PREFS, "");

        try
        {
            ArrayList<Integer> arr = new ArrayList<Integer>();

            if (json.length() > 0)
            {
                JSONArray jsonArray = new JSONArray(json);
                for( int i=0; i<jsonArray.length(); i++ )
                    arr.add(jsonArray.getInt(i));
            }

            // For example, stored "[0,1]" plus id 2 is written back as "[0,1,2]"; duplicates are
            // not checked.
            arr.add(id);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(NOTIFICATIONS_IDS_PREFS, new JSONArray(arr).toString());
            // commit writes synchronously before the alarm is scheduled.
            editor.commit();
        }
        catch(Exception e)
        {
            // On a parse failure the stored list stays as it was and this id is not recorded.
            Log.e("Notifications",e.toString());
        }
    }

    private static ArrayList<Integer> getPendingIntentsID()
    {
        SharedPreferences pref = getApp().getSharedPreferences(NOTIFICATIONS_PREFS, Context.MODE_PRIVATE);
        String json = pref.getString(NOTIFICATIONS_IDS_PREFS, "");
        SharedPreferences.Editor editor = pref.edit();
        // The whole preferences file is cleared before parsing, so the list is gone even if
        // parsing then fails.
        editor.clear();
        editor.commit();

        // Numbering restarts at 0 once the stored ids have been taken for cancelling.
        idCounter = 0;
        ArrayList<Integer> arr = new ArrayList<Integer>();

        try
        {
            if (json.length() > 0)
            {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++)
                    arr.add(jsonArray.getInt(i));
            }
        }
        catch(Exception e)
        {
            Log.e("Notifications", e.toString());
        }

        return arr;
    }


}
