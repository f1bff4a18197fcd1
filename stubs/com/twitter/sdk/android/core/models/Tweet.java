// Stand-in for Twitter Kit's Tweet model (com.twitter.sdk.android.core.models.Tweet): a posted
// status with the id the server gave it.
package com.twitter.sdk.android.core.models;

public class Tweet
{
    public final long id;
    public final String text;

    public Tweet(long id, String text)
    {
        this.id = id;
        this.text = text;
    }
}
