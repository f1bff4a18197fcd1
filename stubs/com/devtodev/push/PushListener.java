// Stand-in for DevToDev's PushListener (com.devtodev.push): what the push manager reports.
package com.devtodev.push;

import com.devtodev.push.data.PushMessage;
import com.devtodev.push.logic.notification.ActionButton;

import java.util.Map;

public interface PushListener
{
    void onRegisteredForPushNotifications(String token);
    void onFailedToRegisteredForPushNotifications(String error);
    void onPushNotificationsReceived(Map<String, String> payload);
    void onPushNotificationOpened(PushMessage pushMessage, ActionButton actionButton);
}
