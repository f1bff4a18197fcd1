// Stand-in for the Facebook SDK 3 UiLifecycleHelper: ties the active session to an activity. While
// the activity is resumed its callback hears the session's changes; results go to the session.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper
{
    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    // As the SDK's helper does, a new session, made with the activity, is made active when none is.
    // No token is cached, so nothing is restored or saved.
    public void onCreate(Bundle savedInstanceState)
    {
        if (Session.getActiveSession() == null)
            Session.setActiveSession(new Session(activity));
    }

    public void onSaveInstanceState(Bundle outState)
    {
    }

    public void onResume()
    {
        Session session = Session.getActiveSession();
        if (session != null)
            session.addCallback(callback);
    }

    public void onPause()
    {
        Session session = Session.getActiveSession();
        if (session != null)
            session.removeCallback(callback);
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Session session = Session.getActiveSession();
        if (session != null)
            session.onActivityResult(requestCode, resultCode, data);
    }
}
