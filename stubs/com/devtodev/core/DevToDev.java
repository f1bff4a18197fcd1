// Stand-in for DevToDev's analytics SDK (com.devtodev.core.DevToDev): logs each call with its values
// under tag "DevToDev" instead of sending it to DevToDev's servers.
package com.devtodev.core;

import android.content.Context;
import android.util.Log;

import com.devtodev.core.data.consts.SocialNetwork;
import com.devtodev.core.data.metrics.aggregated.events.CustomEventParams;
import com.devtodev.core.utils.log.LogLevel;

public class DevToDev
{
    private static final String TAG = "DevToDev";

    private static void log(String event)
    {
        Log.i(TAG, event);
    }

    public static void init(Context context, String appKey, String appSecret)
    {
        // appSecret is ignored and not even logged. The real SDK needs it along with the key to
        // identify the app.
        log("init " + context.getPackageName() + " " + appKey);
    }

    public static void setUserId(String userId)
    {
        log("setUserId " + userId);
    }

    public static void customEvent(String eventName)
    {
        log("customEvent " + eventName);
    }

    public static void customEvent(String eventName, CustomEventParams params)
    {
        log("customEvent " + eventName + " " + params);
    }

    public static void inAppPurchase(String purchaseId, String purchaseType, int purchaseAmount, int purchasePrice, String purchaseCurrency)
    {
        log("inAppPurchase " + purchaseId + " " + purchaseType + " " + purchaseAmount + " " + purchasePrice + " " + purchaseCurrency);
    }

    public static void levelUp(int level)
    {
        log("levelUp " + level);
    }

    public static void tutorialCompleted(int step)
    {
        log("tutorialCompleted " + step);
    }

    public static void realPayment(String paymentId, float inAppPrice, String inAppName, String currencyIsoCode)
    {
        log("realPayment " + paymentId + " " + inAppPrice + " " + inAppName + " " + currencyIsoCode);
    }

    public static void socialNetworkConnect(SocialNetwork network)
    {
        log("socialNetworkConnect " + network);
    }

    public static void socialNetworkPost(SocialNetwork network, String reason)
    {
        log("socialNetworkPost " + network + " " + reason);
    }

    public static void setLogLevel(LogLevel level)
    {
        log("setLogLevel " + level);
    }
}
