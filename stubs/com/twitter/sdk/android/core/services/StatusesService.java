// Stand-in for Twitter Kit's StatusesService (com.twitter.sdk.android.core.services.StatusesService):
// posts a status for the session, answering as Twitter's server would (a new tweet id).
package com.twitter.sdk.android.core.services;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends nothing to Twitter: with no session it fails, and otherwise it logs the status and returns
 * a Tweet with the next local id, ignoring the other post options.
 */
public class StatusesService
{
    private static final String TAG = "Twitter";
    private static final AtomicLong lastTweetId = new AtomicLong(System.currentTimeMillis() << 22);

    private final TwitterSession session;

    public StatusesService(TwitterSession session)
    {
        this.session = session;
    }

    public void update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
                       Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser,
                       String mediaIds, Callback<Tweet> callback)
    {
        if (session == null)
        {
            callback.failure(new TwitterException("401 Unauthorized: no active session"));
            return;
        }
        Tweet tweet = new Tweet(lastTweetId.incrementAndGet(), status);
        Log.i(TAG, "@" + session.getUserName() + " posted " + tweet.id + ": " + tweet.text);
        callback.success(new Result<>(tweet));
    }
}
