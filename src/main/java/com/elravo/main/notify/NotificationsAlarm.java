/*
 * Builds a notification for each alarm broadcast from the extras ALARM (the title), BODY, SUMMARY
 * and CLASS (the activity to open). All notifications share one id, so each alarm replaces the
 * previous one. The static bodyTextLines list makes the new notification show every body received
 * so far in this process.
 */
package com.elravo.main.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the alarms NotificationHelper schedules and shows them as one grouped notification.
 */
public class NotificationsAlarm extends BroadcastReceiver
{
    /**
     * Because the id is shared, a new alarm updates the notification already shown rather than
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * From Android O on, a notification needs a channel; this channel's display name is the
     * alarm's title.
     */
    private static final String CHANNEL_ID = "airport_notifications";

    /**
     * Bodies of the notifications shown so far: the lines of the grouped notification.
     */
    public static List<String> bodyTextLines = new ArrayList<String>();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String title = intent.getStringExtra("ALARM");
        String body = intent.getStringExtra("BODY");
        // The body is added before building, so the current body is also the last inbox line. The
        // list lasts only as long as the process, so after a restart the lines start over.
        bodyTextLines.add(body);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating a channel whose id already exists makes no second one and takes the new
            // name, so a single channel remains, named after the latest title.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        }
        else
            builder = new Notification.Builder(context);

        // Tapping opens the game's activity with the alarm's extras, so it can tell the start
        // came from a notification.
        Intent open = new Intent().setClassName(context, intent.getStringExtra("CLASS"));
        open.putExtras(intent.getExtras());
        // NEW_TASK is needed because a receiver's context is not an activity; SINGLE_TOP avoids a
        // second copy when the activity is already on top.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with this alarm's.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.InboxStyle style = new Notification.InboxStyle().setSummaryText(intent.getStringExtra("SUMMARY"));
        for (String line : bodyTextLines)
            style.addLine(line);

        // The icon is looked up by name, so a missing "app_icon" drawable gives id 0; auto-cancel
        // removes the notification when it is tapped.
        builder.setSmallIcon(context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()))
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(style)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
