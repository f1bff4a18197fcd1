/*
 * Tests Tools404's static helpers against a started AirportCity: device and app values, network
 * checks, the length-prefixed Compress format, and dialogs and toasts that report to Unity or
 * start other activities. Each test starts the activity first because the helpers work through the
 * activity that ActivityHelper holds; clearing that activity changes the version answer.
 */
package com.elravo.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class Tools404Test
{
    @Test
    public void deviceAndAppValues()
    {
        AirportCity city = Host.start().get();
        assertEquals("eng", Tools404.GetLocale());
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Tools404.md5(""));
        // The expected digest starts with zeros, so leading zeros must be kept in the hex text.
        assertEquals("0000000018e6137ac2caab16074784a6", Tools404.md5("jk8ssl"));
        assertEquals("1.0", Tools404.GetApplicationVesion());
        assertEquals("app_icon", city.getResources().getResourceEntryName(Tools404.GetAppIconId()));
        Tools404.Log("hello");
        assertTrue(Host.logs("UNITY").contains("hello"));

        ConnectivityManager connectivity = (ConnectivityManager) city.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected; a disconnected network and no network
        // at all both give false.
        assertTrue(Tools404.CheckInternetConnection());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Tools404.CheckInternetConnection());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Tools404.CheckInternetConnection());

        ActivityHelper.init(null);
        // With no activity held, the version falls back to 0.0.
        assertEquals("0.0", Tools404.GetApplicationVesion());
    }

    @Test
    public void compressRoundTripsAndBadInputGivesEmptyArrays()
    {
        byte[] text = "airport airport airport terminal runway".repeat(2000).getBytes();
        byte[] packed = Tools404.Compress(text);
        // The first four bytes hold the original length big-endian: 39 bytes times 2000 is 78000,
        // packed as 00 01 30 B0.
        assertEquals(text.length, ((packed[0] & 0xFF) << 24) | ((packed[1] & 0xFF) << 16) | ((packed[2] & 0xFF) << 8) | (packed[3] & 0xFF));
        assertTrue(packed.length < text.length / 10);
        assertArrayEquals(text, Tools404.Decompress(packed));

        byte[] noise = new byte[1 << 20];
        new Random(7).nextBytes(noise);
        // A megabyte of seeded random bytes barely compresses, yet it must still round-trip.
        assertArrayEquals(noise, Tools404.Decompress(Tools404.Compress(noise)));
        // Three bytes are shorter than the length header, so the result is empty.
        assertEquals(0, Tools404.Decompress(new byte[] {0, 0, 1}).length);
        // The header claims 0x01400001, that is 20971521 bytes, with one data byte after it; the
        // result is empty rather than an exception.
        assertEquals(0, Tools404.Decompress(new byte[] {0x01, 0x40, 0, 1, 0}).length);
        // With the top bit set, the header reads as a negative int, and the result is empty.
        assertEquals(0, Tools404.Decompress(new byte[] {(byte) 0x80, 0, 0, 1, 0}).length);
    }

    @Test
    public void dialogsAndToastsReportAndOpenTheirTargets()
    {
        AirportCity city = Host.start().get();
        Tools404.showAlert("Sell?", "Yes", "No", "Shop", "OnSell");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Click results are posted, so the main looper must run before the message is read.
        shadowOf(Looper.getMainLooper()).idle();
        Tools404.showAlert("Sell?", "Yes", "No", "Shop", "OnSell");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends 1 and the negative button sends 0 to the named method.
        assertEquals(Arrays.asList("1", "0"), Host.sent("OnSell"));

        ComponentName other = new ComponentName("com.other.game", "com.other.game.Main");
        shadowOf(city.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(city.getPackageManager()).addIntentFilterForActivity(other, launcher);
        // Each pair is the target passed in and what gets opened: an installed package with a
        // launcher activity starts that package, a URI is viewed as given, and an empty target
        // opens the dialog's URL.
        String[][] targets = {{"com.other.game", "com.other.game"}, {"other://promo", "other://promo"}, {"", "https://example.com/a"}};
        for (String[] target : targets)
        {
            Tools404.showUrlDialog("T", "M", "Go", "Later", "https://example.com/a", target[0]);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(city).getNextStartedActivity();
            assertEquals(target[1], opened.getData() == null ? opened.getComponent().getPackageName() : opened.getDataString());
            // Each click starts exactly one activity.
            assertEquals(null, shadowOf(city).getNextStartedActivity());
        }

        Tools404.showGPSRedirectDialog("Update", "New version");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.elravo.airport", shadowOf(city).getNextStartedActivity().getDataString());
        shadowOf(city.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.elravo.airport")), new ResolveInfo());
        // With checkActivities on, starting an intent that nothing resolves throws, so the store
        // URI fails and the dialog opens the web page registered above instead.
        shadowOf(city.getApplication()).checkActivities(true);
        Tools404.showGPSRedirectDialog("Update", "New version");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.elravo.airport", shadowOf(city).getNextStartedActivity().getDataString());

        Tools404.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertThrows(RuntimeException.class, Tools404::getCrash);
    }
}
