/*
 * Checks that NotificationHelper schedules alarms, that NotificationsAlarm turns them into a
 * single grouped notification, and that tapping it reopens AirportCity with a start reason. Alarm
 * delivery is simulated by passing each alarm's saved intent to NotificationsAlarm.onReceive.
 * clearNotifications cancels alarms, removes notifications and empties the static list of body
 * lines. Stored ids that fail to parse are logged, and an alarm scheduled then is never cancelled.
 */
package com.elravo.main.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elravo.main.AirportCity;
import com.elravo.main.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest
{
    @Test
    public void scheduledAlarmsShowGroupedNotificationsThatOpenTheGame()
    {
        ActivityController<AirportCity> controller = Host.start();
        AirportCity city = controller.get();
        AlarmManager alarms = (AlarmManager) city.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) city.getSystemService(Context.NOTIFICATION_SERVICE);
        // Taken before scheduling; trigger times are then checked within 1000 ms of it.
        long now = System.currentTimeMillis();

        // The delay is in seconds as a float and the last argument a repeat interval in seconds:
        // 2.5 gives 2500 ms with no repeat; 3000000 gives 3,000,000,000 ms, past int range, with a
        // 60000 ms interval.
        NotificationHelper.scheduleLocalNotification("Airport", "2 news", "Plane landed", 2.5f, 0);
        NotificationHelper.scheduleLocalNotification("Airport", "2 news", "Crops ready", 3000000f, 60);
        ScheduledAlarm once = shadowOf(alarms).getScheduledAlarms().get(0);
        ScheduledAlarm repeating = shadowOf(alarms).getScheduledAlarms().get(1);
        assertTrue(Math.abs(once.getTriggerAtMs() - now - 2500) < 1000 && once.getIntervalMs() == 0);
        assertTrue(Math.abs(repeating.getTriggerAtMs() - now - 3000000000L) < 1000 && repeating.getIntervalMs() == 60000);

        for (ScheduledAlarm alarm : Arrays.asList(once, repeating))
            new NotificationsAlarm().onReceive(city, shadowOf(alarm.operation).getSavedIntent());
        // Body lines accumulate in a static list, while the one notification shows the latest text
        // and uses the second argument as its summary.
        assertEquals(Arrays.asList("Plane landed", "Crops ready"), NotificationsAlarm.bodyTextLines);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Crops ready", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("2 news", shown.extras.getString(Notification.EXTRA_SUMMARY_TEXT));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AirportCity.class.getName(), tap.getComponent().getClassName());
        // The tap intent opens AirportCity, and delivering it reports start reason "1".
        controller.newIntent(tap);
        assertEquals("1", Host.last("OnStartReason"));

        NotificationHelper.clearNotifications();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, NotificationsAlarm.bodyTextLines.size());

        // bad stored ids: logged, and the new alarm's id is not kept, so clearing can't cancel it
        city.getSharedPreferences("NotificationsPrefs", Context.MODE_PRIVATE).edit().putString("NotificationsIDS", "{}").commit();
        NotificationHelper.scheduleLocalNotification("Airport", "news", "Plane landed", 1, 0);
        // Scheduling logs once on the bad ids and clearing logs again, while the alarm stays
        // scheduled.
        assertEquals(1, Host.logs("Notifications").size());
        NotificationHelper.clearNotifications();
        assertEquals(2, Host.logs("Notifications").size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
