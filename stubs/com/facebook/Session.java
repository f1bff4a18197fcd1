// Stand-in for the Facebook SDK 3 Session: a login to Facebook. Opening it starts the stand-in login
// screen (LoginActivity) for a result, and that result, handed back by onActivityResult, opens it.
// As in the SDK, each request's callback stays registered and hears every later change of state.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session
{
    private static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 64206;

    private static Session activeSession;

    public interface StatusCallback
    {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest
    {
        private final Activity activity;
        private List<String> permissions = Collections.emptyList();
        private StatusCallback callback;

        public OpenRequest(Activity activity)
        {
            this.activity = activity;
        }

        public OpenRequest setPermissions(List<String> permissions)
        {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback)
        {
            this.callback = callback;
            return this;
        }
    }

    public static class NewPermissionsRequest
    {
        private final Activity activity;
        private final List<String> permissions;
        private StatusCallback callback;

        public NewPermissionsRequest(Activity activity, List<String> permissions)
        {
            this.activity = activity;
            this.permissions = permissions;
        }

        public NewPermissionsRequest setCallback(StatusCallback callback)
        {
            this.callback = callback;
            return this;
        }
    }

    private final String applicationId;
    private SessionState state = SessionState.CREATED;
    private String accessToken;
    private final List<String> permissions = new ArrayList<>();
    private final List<String> declinedPermissions = new ArrayList<>();
    private final List<StatusCallback> callbacks = new ArrayList<>();
    private List<String> requestedPermissions;

    /** As the SDK's session made with a context: the application id is read from the manifest when the SDK has none yet. */
    public Session(Context context)
    {
        if (Settings.getApplicationId() == null)
            Settings.loadDefaultsFromMetadata(context);
        applicationId = Settings.getApplicationId();
    }

    public static Session getActiveSession()
    {
        return activeSession;
    }

    public static void setActiveSession(Session session)
    {
        activeSession = session;
    }

    /** No token is kept between sessions here, so a new session always shows the login screen. */
    public static void openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback)
    {
        // allowLoginUI is ignored. The SDK's method returns the session, but this one returns
        // nothing, so read the session back with getActiveSession.
        Session session = new Session(activity);
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
    }

    public void openForRead(OpenRequest request)
    {
        authorize(request.activity, request.permissions, request.callback);
    }

    /**
     * Does the same as openForRead here. The SDK's two methods each reject permissions of the
     * other kind; this one checks nothing.
     */
    public void openForPublish(OpenRequest request)
    {
        authorize(request.activity, request.permissions, request.callback);
    }

    /**
     * Works on a session in any state and posts OPENING first if it was never opened, while the
     * SDK's method throws when the session isn't open yet.
     */
    public void requestNewPublishPermissions(NewPermissionsRequest request)
    {
        authorize(request.activity, request.permissions, request.callback);
    }

    private void authorize(Activity activity, List<String> requested, StatusCallback callback)
    {
        requestedPermissions = new ArrayList<>(requested);
        addCallback(callback);
        if (state == SessionState.CREATED)
            post(SessionState.OPENING, null);
        Intent intent = new Intent(activity, LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_APP_ID, applicationId)
                .putStringArrayListExtra(LoginActivity.EXTRA_PERMISSIONS, new ArrayList<>(requested));
        activity.startActivityForResult(intent, DEFAULT_AUTHORIZE_ACTIVITY_CODE);
    }

    /**
     * The login screen's result: OK opens the session with the token and permissions it carries;
     * otherwise a login fails and closes the session, while a failed permissions request leaves
     * an opened session as it was. Either way the callbacks are told.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE)
            return false;

        Exception exception = null;
        if (resultCode == Activity.RESULT_OK)
        {
            state = isOpened() ? SessionState.OPENED_TOKEN_UPDATED : SessionState.OPENED;
            accessToken = data.getStringExtra(LoginActivity.RESULT_TOKEN);
            List<String> granted = data.getStringArrayListExtra(LoginActivity.RESULT_PERMISSIONS);
            for (String permission : granted)
            {
                if (!permissions.contains(permission))
                    permissions.add(permission);
            }
            declinedPermissions.removeAll(granted);
            for (String permission : requestedPermissions)
            {
                if (!granted.contains(permission) && !declinedPermissions.contains(permission))
                    declinedPermissions.add(permission);
            }
        }
        else
        {
            // A cancel and a failure both give a plain FacebookException here, so callers can't
            // tell them apart. The SDK reports a user's cancel as a
            // FacebookOperationCanceledException.
            exception = new FacebookException("Log in was canceled or failed");
            if (!isOpened())
                state = SessionState.CLOSED_LOGIN_FAILED;
        }

        post(state, exception);
        return true;
    }

    private void post(SessionState newState, Exception exception)
    {
        state = newState;
        for (StatusCallback each : new ArrayList<>(callbacks))
            each.call(this, state, exception);
    }

    /**
     * Package-private in this stub, so only this package and UiLifecycleHelper can add a callback.
     * The SDK's addCallback is public.
     */
    void addCallback(StatusCallback callback)
    {
        if (callback != null && !callbacks.contains(callback))
            callbacks.add(callback);
    }

    public void removeCallback(StatusCallback callback)
    {
        callbacks.remove(callback);
    }

    public void closeAndClearTokenInformation()
    {
        accessToken = null;
        permissions.clear();
        declinedPermissions.clear();
        post(SessionState.CLOSED, null);
    }

    public boolean isOpened()
    {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed()
    {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public String getApplicationId()
    {
        return applicationId;
    }

    public List<String> getPermissions()
    {
        return permissions;
    }

    public List<String> getDeclinedPermissions()
    {
        return declinedPermissions;
    }
}
