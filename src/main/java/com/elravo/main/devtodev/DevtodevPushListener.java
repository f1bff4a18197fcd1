/*
 * Handles push events from the devtodev push library. A registration token is passed on to
 * AppsFlyerHelper, and opening a notification records SERVER_PUSH as the start reason in
 * ResumeHelper. Registration failures and received payloads are only logged.
 */
package com.elravo.main.devtodev;

import android.support.annotation.Nullable;
import android.util.Log;

import com.devtodev.push.PushListener;
import com.devtodev.push.data.PushMessage;
import com.devtodev.push.logic.notification.ActionButton;
import com.elravo.main.analytics.AppsFlyerHelper;
import com.elravo.main.tools.ResumeHelper;

import java.util.Map;

public class DevtodevPushListener implements PushListener {
    private final String TAG = DevtodevPushListener.class.getSimpleName();

    @Override
    public void onRegisteredForPushNotifications(String token) {

        Log.d(TAG, "onRegisteredForPushNotifications: " + token);
        AppsFlyerHelper.setFirebaseToken(token);
    }

    @Override
    public void onFailedToRegisteredForPushNotifications(String error) {
        Log.e(TAG, "onFailedToRegisteredForPushNotifications: " + error);
    }

    @Override
    public void onPushNotificationsReceived(Map<String, String> payload) {
        Log.d(TAG, "onPushNotificationsReceived");
    }

    @Override
    public void onPushNotificationOpened(PushMessage pushMessage, @Nullable ActionButton actionButton) {
        Log.d(TAG, "onPushNotificationOpened: " + pushMessage.toString());
        // The reason is set for every opened notification, whether or not actionButton is null,
        // because the button is not read here.
        ResumeHelper.setReason(ResumeHelper.StartReason.SERVER_PUSH);
    }
}
