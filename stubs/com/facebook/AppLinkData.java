// Stand-in for the Facebook SDK 3 AppLinkData: a deferred app link, the link of the ad an install came
// from. This install came from no ad, so there is none to fetch.
package com.facebook;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class AppLinkData
{
    private static final String TAG = "AppLinkData";

    public interface CompletionHandler
    {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private Uri targetUri;

    public Uri getTargetUri()
    {
        return targetUri;
    }

    /** Answers on a worker thread: null, as no deferred link exists. */
    public static void fetchDeferredAppLinkData(final Context context, final CompletionHandler completionHandler)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.i(TAG, "no deferred app link for " + context.getPackageName());
                completionHandler.onDeferredAppLinkDataFetched(null);
            }
        }).start();
    }
}
