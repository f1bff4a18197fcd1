// Stand-in for Twitter Kit's TwitterException (com.twitter.sdk.android.core.TwitterException): why a
// login or request failed.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException
{
    public TwitterException(String message)
    {
        super(message);
    }
}
