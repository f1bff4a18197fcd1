/*
 * Checks that DeviceInfo, PlayerInfo and SaveHelper read their values from the Android system
 * under Robolectric. The device test writes ids into Settings and compares them, checks that the
 * GCM token survives clearing its field, and waits for the advertising-id lookup to fail off the
 * main thread. The player test checks that setters keep values and pass them to crash reporting.
 * The storage test compares SaveHelper paths and checks with the app's own files directories.
 */
package com.elravo.main.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.elravo.main.AirportCity;
import com.elravo.main.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest
{
    @Test
    public void deviceIdsComeFromTheSystem() throws Exception
    {
        AirportCity city = Host.start().get();
        Settings.Secure.putString(city.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The same key name is written to both Secure and System with different values, showing
        // getAndroidID reads Secure and getUDID reads System.
        Settings.System.putString(city.getContentResolver(), Settings.Secure.ANDROID_ID, "sys-7");
        assertEquals("a1b2c3", DeviceInfo.getAndroidID());
        assertEquals("sys-7", DeviceInfo.getUDID());
        String mac = ((WifiManager) city.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        assertEquals(mac, DeviceInfo.getMAC());
        assertEquals("", DeviceInfo.getIMEI());

        String token = DeviceInfo.getGcmToken();
        // The token is 32 characters; with m_GcmToken cleared the same token is returned, so it is
        // kept beyond that field.
        assertEquals(32, token.length());
        DeviceInfo.m_GcmToken = "";
        assertEquals(token, DeviceInfo.getGcmToken());

        // Play services don't run here: the lookup fails on its worker thread and is logged
        assertEquals("", DeviceInfo.getAdvertisingId());
        // Polls up to 50 times at 100 ms, about five seconds, for the failure logged from the
        // worker thread.
        for (int i = 0; i < 50 && !Host.logs("DeviceInfo").toString().contains("onAdvertisingIdClientFail"); i++)
            Thread.sleep(100);
        assertTrue(Host.logs("DeviceInfo").toString().contains("onAdvertisingIdClientFail"));
        assertEquals("", DeviceInfo.getAdvertisingId());
    }

    @Test
    public void playerInfoIsKeptAndCrashReportsNameThePlayer()
    {
        Host.start();
        PlayerInfo.setUserId("u42");
        PlayerInfo.setPromocode("SPRING");
        PlayerInfo.setFbId("fb9");
        assertEquals("u42", PlayerInfo.getUserId());
        assertEquals("SPRING", PlayerInfo.getPromocode());
        assertEquals("fb9", PlayerInfo.getFbId());
        // The user id goes to crash reporting as the user identifier and the promocode as the user
        // name.
        assertTrue(Host.logs("Crashlytics").containsAll(java.util.Arrays.asList("setUserIdentifier u42", "setUserName SPRING")));
    }

    @Test
    public void saveHelperChecksInternalAndExternalStorage() throws Exception
    {
        AirportCity city = Host.start().get();
        assertEquals(city.getFilesDir().getAbsolutePath(), SaveHelper.getInternal());
        assertEquals(city.getExternalFilesDir(null).getAbsolutePath(), SaveHelper.getExternal());
        assertFalse(SaveHelper.existInternal("save.dat"));
        assertTrue(new File(city.getFilesDir(), "save.dat").createNewFile());
        assertTrue(SaveHelper.existInternal("save.dat"));
        assertFalse(SaveHelper.existExternal("save.dat"));
        assertTrue(new File(city.getExternalFilesDir(null), "save.dat").createNewFile());
        assertTrue(SaveHelper.existExternal("save.dat"));
        assertTrue(SaveHelper.canWrite(SaveHelper.getInternal()));
        // A missing directory counts as not writable.
        assertFalse(SaveHelper.canWrite("/no/such/dir"));
        // canWriteExternal is expected to agree with isExternalStorageWritable.
        assertEquals(SaveHelper.isExternalStorageWritable(), SaveHelper.canWriteExternal());
        assertTrue(SaveHelper.getLocalSpace() > 0);
    }
}
