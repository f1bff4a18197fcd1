/*
 * Reports tutorial, level, custom and purchase events to Firebase Analytics through one
 * FirebaseAnalytics instance that onCreate obtains and stores. Each logging method builds a Bundle
 * of parameters and calls logEvent inside a catch that logs the exception message, so a call made
 * before onCreate has run is logged instead of thrown.
 */
package com.elravo.main.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FAHelper {
    /**
     * Stays null until onCreate succeeds; the logging methods rely on their catch blocks for that
     * case.
     */
    private static FirebaseAnalytics m_FirebaseAnalytics;
    private static String TAG = "Firebase_Analytics";

    public static void onCreate(Activity activity) {
        try
        {
            m_FirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    public static void onTutorialStart() {
        try
        {
            Log.i(TAG, "On Tutorial start");
            Bundle bundle = new Bundle();
            // The standard TUTORIAL_BEGIN event goes out with an empty Bundle, carrying no
            // parameters.
            m_FirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, bundle);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    public static void onTutorialComplite() {
        try
        {
            Log.i(TAG, "On Tutorial complite");
            Bundle bundle = new Bundle();
            m_FirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, bundle);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }

    }

    public static void onLevelStart(int level) {
        try
        {
            Log.i(TAG, "On Level Start " + level);
            Bundle bundle = new Bundle();
            bundle.putInt(FirebaseAnalytics.Param.LEVEL, level);
            // A level start is sent as the standard LEVEL_UP event, with the level number as its
            // LEVEL parameter.
            m_FirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    public static void customEvent(String eventName)
    {
        try
        {
            Log.i(TAG, "customEvent " + eventName);
            Bundle bundle = new Bundle();
            // eventName is used directly as the Firebase event name, with no parameters.
            m_FirebaseAnalytics.logEvent(eventName, bundle);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    public static void onPurchaseSuccess(String transactionId, String productId, String bundleId, String category, float price, String currencyCode) {
        try
        {
            Log.i(TAG, "On Purchase success ");
            Log.i(TAG, "On Purchase:  transactionId " + transactionId+ " productId " + productId+ " bundleId " + bundleId + " category " + category );
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
            // price is widened from float to double, so 0.99f is stored as 0.9900000095367432.
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, price);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
            // bundleId appears only in the log above; the event carries transaction id, category,
            // item id, price and currency.
            m_FirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    public static void setDebugMode(Boolean isDebug)
    {
        if(!isDebug) return;

    }
}
