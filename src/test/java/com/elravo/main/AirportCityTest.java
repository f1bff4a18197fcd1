/*
 * Drives AirportCity through Robolectric and checks, through the messages Host reads back from the
 * Unity log, what happens at start: which helpers get registered, the start reason and deep link
 * reported for each kind of intent, debug-only behaviour, device tags, and how permission and
 * billing results reach Unity.
 */
package com.elravo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.devtodev.push.DevToDevPushManager;
import com.elravo.fzmobile.fzview.FzView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AirportCityTest
{
    @Test
    public void debuggableStartSetsUpHelpersAndHandsOnTheLaunchIntent()
    {
        // The flag is set before the activity is built, so that creation takes the debug path
        // checked at the end.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // A link tapped outside the app resolves to AirportCity
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("playairport://hangar/3")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Confirms the manifest filter sends browsable links of this scheme to AirportCity before
        // the same intent launches it.
        assertEquals(AirportCity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        AirportCity city = Robolectric.buildActivity(AirportCity.class, launch).setup().get();

        assertSame(city, ActivityHelper.getActivity());
        assertSame(city, UnityPlayer.currentActivity);
        ViewGroup content = city.findViewById(android.R.id.content);
        // FzView is expected as the topmost child of the content view.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof FzView);
        assertEquals("playairport://hangar/3", Host.last("OnDeepLink"));
        // Reason 2 is sent once: a launch intent with data counts only as a deep link.
        assertEquals(Arrays.asList("2"), Host.sent("OnStartReason"));
        assertEquals("0", Host.last("Billing_Available"));
        // setDebugMode and onStart each show it
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Debug mode enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.logs("Crashlytics").contains("setBool DebugMode=true"));
        assertTrue(Host.logs("DevToDev").contains("setLogLevel Debug"));
    }

    @Test
    public void plainStartShowsNoDebugToastAndTellsEachStartReason()
    {
        ActivityController<AirportCity> controller = Host.start();
        // Without the debuggable flag no toast appears, and DevToDev logs at Error level.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(Host.logs("DevToDev").contains("setLogLevel Error"));
        assertEquals(Arrays.asList("0"), Host.sent("OnStartReason"));
        assertNull(Host.last("OnDeepLink"));

        // The extra key is spelled as the app reads it; the notification check comes before the
        // data check, so this gives reason 1.
        controller.newIntent(new Intent().putExtra("NOTIFIACTION_ID", 1));
        assertEquals("1", Host.last("OnStartReason"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("airport://shop")));
        assertEquals("2", Host.last("OnStartReason"));
        assertEquals("airport://shop", Host.last("OnDeepLink"));

        Intent push = new Intent(Intent.ACTION_MAIN).putExtra(DevToDevPushManager.PUSH_EXTRA, "sale");
        // A fresh activity built from an intent with the push extra reports 3.
        Robolectric.buildActivity(AirportCity.class, push).setup();
        assertEquals("3", Host.last("OnStartReason"));

        Set<String> tags = ((AirportApp) AirportApp.getApp()).getTags();
        assertTrue(tags.containsAll(Arrays.asList("country_US", "language_en", "model_robolectric")));
        // There are four tags in all: the three listed plus one more.
        assertEquals(4, tags.size());
    }

    @Test
    public void permissionResultsAndClosedPurchasesReachUnity()
    {
        AirportCity city = Host.start().get();
        city.onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Each permission gives one message in request order, with granted true only for
        // PERMISSION_GRANTED; the request code 3 is not part of the message.
        assertEquals(Arrays.asList("{\"permission\":\"android.permission.CAMERA\",\"granted\":true}",
                "{\"permission\":\"android.permission.RECORD_AUDIO\",\"granted\":false}"), Host.sent("OnPermissionResult"));

        city.onActivityResult(10001, Activity.RESULT_OK, null);
        city.onActivityResult(10001, 5, null);
        city.onActivityResult(10002, Activity.RESULT_CANCELED, null);
        assertEquals(0, Host.sent("Billing_PurchaseWasClosed").size());
        city.onActivityResult(10001, Activity.RESULT_CANCELED, null);
        // Only request 10001 with RESULT_CANCELED reports a closed purchase; RESULT_OK, another
        // result code, or request 10002 report nothing.
        assertEquals(1, Host.sent("Billing_PurchaseWasClosed").size());
    }
}
