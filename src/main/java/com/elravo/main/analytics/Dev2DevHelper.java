/*
 * Thin static wrappers over the DevToDev analytics API; every method except setDebugMode puts its
 * DevToDev call inside a catch that only logs, so SDK errors stay here. onCreate initializes the
 * SDK with a key and secret read from resources and does nothing when either is empty. Tutorial
 * progress goes through tutorialCompleted with -1 for the start, -2 for the finish and the step
 * number in between, with custom events added at start and finish. Social network codes 1, 2 and 3
 * map to Facebook, Twitter and Vk; any other code becomes a custom network named "unknow".
 */
package com.elravo.main.analytics;

import android.content.Context;
import android.util.Log;

import com.devtodev.core.DevToDev;
import com.devtodev.core.data.consts.SocialNetwork;
import com.devtodev.core.data.metrics.aggregated.events.CustomEventParams;
import com.devtodev.core.utils.log.LogLevel;
import com.elravo.main.ActivityHelper;

import java.util.Iterator;

import org.json.JSONObject;

public class Dev2DevHelper {

    final static String TAG = Dev2DevHelper.class.getSimpleName();

    public static void onCreate(Context pContext) {
        Log.i("Dev2dev ", " OnCreate");
        String key = ActivityHelper.getResource("devtodev_key");
        String secret = ActivityHelper.getResource("devtodev_secret");

        // Both values are required; the SDK stays uninitialized if either is missing.
        if (key.isEmpty() || secret.isEmpty()) {
            Log.e(TAG, "onCreate: key isEmpty");
            return;
        }

        try
        {
            DevToDev.init(pContext, key, secret);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }
    }

    public static void setUserID(String user_id) {
        try
        {
            DevToDev.setUserId(user_id);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }
    }

    public static void onCustomEvent(String pEventName) {
        try
        {
            DevToDev.customEvent(pEventName);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }
    }

    /**
     * parameters must be JSON object text; each value is read with getString, which coerces
     * numbers and booleans, so {"level":5,"mode":"hard"} sends level "5" and mode "hard". Text
     * that is not a JSON object throws JSONException, caught below, and no event is sent.
     */
    public static void onCustomEventWithParams(String eventName, String parameters) {
        try {
            JSONObject data = new JSONObject(parameters);
            CustomEventParams eventParams = new CustomEventParams();

            Iterator<String> keys = data.keys();

            while (keys.hasNext()){
                String key = keys.next();
                eventParams.putString(  key,data.getString(key));
            }

            DevToDev.customEvent(eventName, eventParams);

        }catch (Exception e){
            Log.e("Airport Dev2dev" ,"Error" + e);
        }
    }

    public static void onIngamePurchase(String purchaseId, String purchaseType, int purchaseAmount, int purchasePrice, String purchaseCurrency) {
        try
        {
            // purchaseAmount and purchasePrice are ints, so fractional prices cannot be passed
            // here; onRealPayment takes a float price.
            DevToDev.inAppPurchase(purchaseId, purchaseType, purchaseAmount, purchasePrice, purchaseCurrency);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }
    }

    public static void onLevelUp(int pLevel) {
        try
        {
            DevToDev.levelUp(pLevel);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }
    }

    public static void onTutorialStarted() {
        try
        {
            // -1 is the tutorial-start marker; the Tutorial_start custom event is sent alongside
            // it.
            DevToDev.tutorialCompleted(-1);
            DevToDev.customEvent("Tutorial_start");
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }
    }
    public static void onTutorialStep(final int step) {
        try
        {
            // step goes to the SDK unchanged; -1 and -2 are the values onTutorialStarted and
            // onTutorialCompleted use.
            DevToDev.tutorialCompleted(step);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }

    }

    public static void onTutorialCompleted() {
        try
        {
            // -2 is the tutorial-finish marker, paired with the Tutorial_finish custom event.
            DevToDev.tutorialCompleted(-2);
            DevToDev.customEvent("Tutorial_finish");
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }

    }

    public static void onRealPayment(String pPaymentId, float pInAppPrice, String pInAppPackageName, String pIsoCode) {
        try
        {
            DevToDev.realPayment(pPaymentId, pInAppPrice, pInAppPackageName, pIsoCode);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }
    }

    public static void onSocialNetworkConnect(int network) {
        try
        {
            SocialNetwork d2dNetwork;

            // Example: 2 yields SocialNetwork.Twitter, while 0 or 4 fall to the default and yield
            // a custom network named "unknow".
            switch (network)
            {
                case 1//Facebook
                :
                    d2dNetwork = SocialNetwork.Facebook;
                    break;
                case 2//Twitter
                :
                    d2dNetwork = SocialNetwork.Twitter;
                    break;
                case 3//Vkontakte
                :
                    d2dNetwork = SocialNetwork.Vk;
                    break;
                default:
                    d2dNetwork = SocialNetwork.Custom("unknow");
                    break;
            }

            DevToDev.socialNetworkConnect(d2dNetwork);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }
    }

    public static void onSocialNetworkPost(int network, String pReason) {
        try {
            SocialNetwork d2dNetwork;
            // Same code mapping as onSocialNetworkConnect, kept as a separate switch, so a change
            // to one has to be made in both.
            switch (network) {
                case 1//Facebook
                :
                    d2dNetwork = SocialNetwork.Facebook;
                    break;
                case 2//Twitter
                :
                    d2dNetwork = SocialNetwork.Twitter;
                    break;
                case 3//Vkontakte
                :
                    d2dNetwork = SocialNetwork.Vk;
                    break;
                default:
                    d2dNetwork = SocialNetwork.Custom("unknow");
                    break;
            }

            DevToDev.socialNetworkPost(d2dNetwork, pReason);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error" + e);
        }
    }

    public static void setDebugMode(Boolean isDebug)
    {
        // isDebug is unboxed here outside any try, so it must not be null; true enables Debug
        // logging, false keeps only errors.
        DevToDev.setLogLevel(isDebug ? LogLevel.Debug : LogLevel.Error);
    }
/*
    DevToDev.socialNetworkConnect - connecting(authorization) user to social network
    DevToDev.socialNetworkPost - making post in social network*/

}
