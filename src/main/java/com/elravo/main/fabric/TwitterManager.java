/*
 * Drives Twitter login, posting and logout through static methods and reports each outcome to
 * Unity as JSON through UnitySender. It uses TW_LoginCallback for login state and TW_ShareCallback
 * for posts. init must supply the Activity before startLogin, which otherwise logs and returns
 * without any callback. Login and post results arrive asynchronously in Twitter SDK callbacks.
 * Exceptions thrown while starting a call are only logged, so Unity then gets no reply. The cached
 * m_Session is shared by checkState and logout.
 */
package com.elravo.main.fabric;

import android.app.Activity;
import android.util.Log;

import com.elravo.main.UnitySender;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterManager {
    private static final String TAG = "TwitterManager";
    private static final String LOGIN_CALLBACK = "TW_LoginCallback";
    private static final String SHARE_CALLBACK = "TW_ShareCallback";

    /**
     * Set only by init and kept statically for later login calls.
     */
    private static Activity m_Activity;
    /**
     * Filled lazily by getActiveSession and reset by logout. The success path of startLogin does
     * not write it.
     */
    private static TwitterSession m_Session;

    /**
     * The first non-null session is kept. Later calls do not ask the session manager again while
     * it is set; logout clears it.
     */
    private static TwitterSession getActiveSession() {
        if (m_Session == null) {
            m_Session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        }
        return m_Session;
    }

    public static void init(Activity activity) {
        m_Activity = activity;
    }

    public static void checkState() {
        // With no active session, LoginResult gets null, and the JSON reports result 1 with
        // user_id "0".
        UnitySender.Send(LOGIN_CALLBACK, new LoginResult(getActiveSession()).serialize());
    }

    public static void startLogin() {
        if (m_Activity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }

        Callback<TwitterSession> loginCompleted = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                Log.d(TAG, "Login with Twitter completed");
                TwitterSession session = result.data;
                // The session from the login result is serialized directly. The result is 0 only
                // if its user name is non-empty.
                UnitySender.Send(LOGIN_CALLBACK, new LoginResult(session).serialize());
            }

            @Override
            public void failure(TwitterException exception) {
                Log.d(TAG, "Login with Twitter failure", exception);
                LoginResult err = new LoginResult();
                err.setError(exception.toString());
                UnitySender.Send(LOGIN_CALLBACK, err.serialize());
            }
        };

        try {
            TwitterCore.getInstance().logIn(m_Activity, loginCompleted);
        } catch (Exception e) {
            Log.e(TAG, "TwitterCore.getInstance().logIn exception", e);
        }
    }

    public static void sendPost(String text) {
        StatusesService statusesService = TwitterCore.getInstance().getApiClient().getStatusesService();
        Callback<Tweet> postCompleted = new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
                Log.d(TAG, "post success ");
                UnitySender.Send(SHARE_CALLBACK, serializeShareResult(true, "").toString());
            }

            @Override
            public void failure(TwitterException exception) {
                Log.d(TAG, "post failure " + exception.toString());
                UnitySender.Send(SHARE_CALLBACK, serializeShareResult(false, exception.toString()).toString());
            }
        };
        try {
            // Only the status text is given. The remaining optional update parameters are passed
            // as null.
            statusesService.update(text, null, null, null, null, null, null, null, null, postCompleted);
        } catch (Exception e) {
            Log.e(TAG, "TwitterCore.getInstance().getApiClient().getStatusesService().update exception", e);
        }
    }

    public static void logout() {
        try {
            TwitterCore.getInstance().logOut();
            // This runs only when logOut did not throw, so a failed logout keeps the cached
            // session for checkState.
            m_Session = null;
        } catch (Exception e) {
            Log.e(TAG, "TwitterCore.getInstance().logOut exception", e);
        }
    }

    private static JSONObject serializeShareResult(Boolean isCompleted, String error) {
        JSONObject json = new JSONObject();
        try {
            // Uses the same convention as LoginResult: 0 for success and 1 for failure. The error
            // key is added only for non-empty text.
            json.put("result", isCompleted ? 0 : 1);

            if (error != null && !error.isEmpty()) {
                json.put("error", error);
            }
        } catch (JSONException e) {
            Log.e(TAG, "SerializeShareResult  " + e);
            e.printStackTrace();
        }

        return json;
    }
}
