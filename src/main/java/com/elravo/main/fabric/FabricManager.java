/*
 * In onCreate, starts Fabric with Crashlytics and Twitter and then TwitterManager;
 * onActivityResult passes activity results to a Twitter auth client. The Twitter key and secret
 * come from string resources through ActivityHelper, which must already be initialised with the
 * activity.
 */
package com.elravo.main.fabric;

import android.app.Activity;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.elravo.main.ActivityHelper;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.fabric.sdk.android.Fabric;

/**
 * Starts Fabric's kits (Crashlytics, Twitter) and hands activity results to Twitter's login.
 */
public class FabricManager
{
    public static void onCreate(Activity activity)
    {
        // A missing resource gives "", so the config then holds empty strings.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(ActivityHelper.getResource("twitter_key"),
                ActivityHelper.getResource("twitter_secret"));
        // Runs before TwitterManager.init, so Twitter's kit is in place when that call runs.
        Fabric.with(activity, new Crashlytics(), new TwitterCore(authConfig));
        TwitterManager.init(activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Creates a fresh client for each result and passes it the activity's request code, result
        // code and data.
        new TwitterAuthClient().onActivityResult(requestCode, resultCode, data);
    }
}
