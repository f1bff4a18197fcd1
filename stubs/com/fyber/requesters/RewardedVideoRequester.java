// Stand-in for Fyber's RewardedVideoRequester (com.fyber.requesters.RewardedVideoRequester): asks for
// a rewarded video; once Fyber is started one is found, answered with an intent for its screen.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.videos.RewardedVideoActivity;

public class RewardedVideoRequester
{
    private final RequestCallback callback;

    private RewardedVideoRequester(RequestCallback callback)
    {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback)
    {
        return new RewardedVideoRequester(callback);
    }

    public void request(Context context)
    {
        if (Fyber.getSettings() == null)
            callback.onRequestError(RequestError.SDK_NOT_STARTED);
        else
            callback.onAdAvailable(new Intent(context, RewardedVideoActivity.class));
    }
}
