/*
 * Forwards deferred app link targets to DeepLinkHelper and reads an app link target URL from an
 * incoming Intent.
 */
package com.elravo.main.facebookplugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import bolts.AppLinks;

import com.facebook.AppLinkData;
import com.elravo.main.DeepLinkHelper;

public class FBDeeplink {
	private static final String TAG = "FBDeeplink";

	public static void onCreate(Activity act) {
		try {
			AppLinkData.fetchDeferredAppLinkData(act, new AppLinkData.CompletionHandler() {
				@Override
				public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
					// The fetch completes asynchronously. Null data means there is no deferred
					// link, and nothing is forwarded.
					if (appLinkData != null) {
						DeepLinkHelper.updateUri(appLinkData.getTargetUri());
					}
				}
			});
		} catch (Exception ex) {
			Log.e(TAG, "UiLifecycleHelper constructor or UiLifecycleHelper.onCreate exception", ex);
		}
	}

	public static Uri getAppLink(Activity act, Intent intent) {
		return AppLinks.getTargetUrl(intent);
	}

}
