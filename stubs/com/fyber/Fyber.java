// Stand-in for Fyber's SDK entry (com.fyber.Fyber), a rewarded video ad service: starts the SDK for
// an app and user; once it is started, video requests find a video.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class Fyber
{
    private static final String TAG = "Fyber";

    /** The started SDK's settings; null until start() succeeds. */
    private static Settings started;

    private final String appId;
    private final Activity activity;
    private String userId;

    private Fyber(String appId, Activity activity)
    {
        this.appId = appId;
        this.activity = activity;
    }

    public static Fyber with(String appId, Activity activity)
    {
        return new Fyber(appId, activity);
    }

    public Fyber withSecurityToken(String securityToken)
    {
        return this;
    }

    public Fyber withUserId(String userId)
    {
        this.userId = userId;
        return this;
    }

    public Settings start()
    {
        if (activity == null)
            throw new IllegalArgumentException("Fyber needs an activity to start");
        Log.i(TAG, "started app " + appId + " for user " + userId);
        started = new Settings();
        return started;
    }

    public static Settings getSettings()
    {
        return started;
    }

    public static class Settings
    {
        private boolean notifyUserOnCompletion = true;

        /** Whether the video screen thanks the user when the video is watched to the end. */
        public Settings notifyUserOnCompletion(boolean notify)
        {
            notifyUserOnCompletion = notify;
            return this;
        }

        public boolean shouldNotifyUserOnCompletion()
        {
            return notifyUserOnCompletion;
        }
    }
}
