// Stand-in for Twitter Kit's TwitterAuthClient (com.twitter.sdk.android.core.identity.TwitterAuthClient):
// starts the login screen for a result and opens the session with what the screen hands back.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Unlike Twitter Kit, which signs in against Twitter, authorize only opens the local
 * OAuthActivity. A RESULT_OK reply becomes the active session, and any other result fails the
 * login.
 */
public class TwitterAuthClient
{
    private static final int REQUEST_CODE = 140;

    /** The login waiting for the screen's result. */
    private static Callback<TwitterSession> pendingCallback;

    public void authorize(Activity activity, Callback<TwitterSession> callback)
    {
        pendingCallback = callback;
        activity.startActivityForResult(new Intent(activity, OAuthActivity.class), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != REQUEST_CODE || pendingCallback == null)
            return;

        Callback<TwitterSession> callback = pendingCallback;
        pendingCallback = null;
        if (resultCode == Activity.RESULT_OK && data != null)
        {
            TwitterSession session = new TwitterSession(data.getLongExtra(OAuthActivity.EXTRA_USER_ID, 0),
                    data.getStringExtra(OAuthActivity.EXTRA_SCREEN_NAME), data.getStringExtra(OAuthActivity.EXTRA_TOKEN));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        }
        else
        {
            callback.failure(new TwitterException("Login canceled, result code " + resultCode));
        }
    }
}
