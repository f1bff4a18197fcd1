// Stand-in for Twitter Kit's TwitterApiClient (com.twitter.sdk.android.core.TwitterApiClient): the
// REST services, acting for one session (or none).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient
{
    private final StatusesService statusesService;

    public TwitterApiClient(TwitterSession session)
    {
        statusesService = new StatusesService(session);
    }

    public StatusesService getStatusesService()
    {
        return statusesService;
    }
}
