// Stand-in for Twitter Kit's TwitterSession (com.twitter.sdk.android.core.TwitterSession): the user
// and auth token that a login returned.
package com.twitter.sdk.android.core;

public class TwitterSession
{
    private final long userId;
    private final String userName;
    private final String authToken;

    public TwitterSession(long userId, String userName, String authToken)
    {
        this.userId = userId;
        this.userName = userName;
        this.authToken = authToken;
    }

    public long getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }
}
