// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): logs each
// event with its parameters under tag "FirebaseAnalytics" instead of sending it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

/**
 * Unlike Firebase, logEvent sends nothing: it only logs the event with its parameters sorted by
 * key, and getInstance ignores its context.
 */
public class FirebaseAnalytics
{
    public static class Event
    {
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String LEVEL_UP = "level_up";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
    }

    public static class Param
    {
        public static final String LEVEL = "level";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String PRICE = "price";
        public static final String CURRENCY = "currency";
    }

    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context)
    {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params)
    {
        TreeMap<String, Object> values = new TreeMap<>();
        for (String key : params.keySet())
            values.put(key, params.get(key));
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + values);
    }
}
