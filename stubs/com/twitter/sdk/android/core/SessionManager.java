// Stand-in for Twitter Kit's SessionManager (com.twitter.sdk.android.core.SessionManager): keeps the
// session that the last login opened.
package com.twitter.sdk.android.core;

public class SessionManager
{
    private TwitterSession activeSession;

    public TwitterSession getActiveSession()
    {
        return activeSession;
    }

    public void setActiveSession(TwitterSession session)
    {
        activeSession = session;
    }

    public void clearActiveSession()
    {
        activeSession = null;
    }
}
