// Stand-in for Twitter Kit's TwitterCore (com.twitter.sdk.android.core.TwitterCore): the kit that
// logs users in through the login screen, keeps the active session and posts for it.
package com.twitter.sdk.android.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit
{
    private static final String TAG = "Twitter";

    private final TwitterAuthConfig authConfig;
    private final SessionManager sessionManager = new SessionManager();

    public TwitterCore(TwitterAuthConfig authConfig)
    {
        this.authConfig = authConfig;
    }

    /** The kit that Fabric.with started. */
    public static TwitterCore getInstance()
    {
        return Fabric.getKit(TwitterCore.class);
    }

    @Override
    protected void onCreate(Context context)
    {
        Log.i(TAG, "started with consumer key " + authConfig.getConsumerKey());
    }

    public SessionManager getSessionManager()
    {
        return sessionManager;
    }

    public void logIn(Activity activity, Callback<TwitterSession> callback)
    {
        new TwitterAuthClient().authorize(activity, callback);
    }

    /** A client for the active session; without one, its requests fail. */
    public TwitterApiClient getApiClient()
    {
        return new TwitterApiClient(sessionManager.getActiveSession());
    }

    public void logOut()
    {
        sessionManager.clearActiveSession();
    }
}
