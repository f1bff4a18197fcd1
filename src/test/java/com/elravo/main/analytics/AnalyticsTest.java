/*
 * Checks the analytics helpers through the log lines written under each library's tag. DevToDev
 * receives each Dev2DevHelper event in its mapped form, and keys read as empty skip DevToDev and
 * AppsFlyer setup. With keys present, AppsFlyer gets the key, currency, push token, user ids,
 * events and purchases. waitForLog covers AppsFlyer lines that appear after the call returns.
 */
package com.elravo.main.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.elravo.main.ActivityHelper;
import com.elravo.main.AirportCity;
import com.elravo.main.Host;
import com.elravo.main.tools.PlayerInfo;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
    /** The app built without service keys: every string resource is empty. */
    public static class Keyless extends Activity
    {
        /**
         * Only getString(int) is overridden, so only strings read through it come back empty.
         */
        @Override
        public Resources getResources()
        {
            Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration())
            {
                @Override
                public String getString(int id)
                {
                    return "";
                }
            };
        }
    }

    @Test
    public void devToDevGetsEachEventWithItsValues()
    {
        Host.start();
        // The first DevToDev line is the init, carrying the package name and the key read from
        // resources.
        assertEquals("init com.elravo.airport airport-devtodev-key", Host.logs("DevToDev").get(0));
        // Clearing the log leaves only the lines from the calls below in the list.
        ShadowLog.clear();
        Dev2DevHelper.setUserID("u7");
        Dev2DevHelper.onCustomEvent("hangar_built");
        Dev2DevHelper.onCustomEventWithParams("bought", "{\"n\":5,\"what\":\"plane\"}");
        // Malformed JSON adds no DevToDev line; one line under Airport Dev2dev is expected
        // instead.
        Dev2DevHelper.onCustomEventWithParams("bought", "{n:");
        Dev2DevHelper.onIngamePurchase("p1", "boost", 2, 30, "coins");
        Dev2DevHelper.onLevelUp(12);
        Dev2DevHelper.onTutorialStarted();
        Dev2DevHelper.onTutorialStep(4);
        // Tutorial calls map to step numbers: start is -1 plus a Tutorial_start event, a step
        // keeps its number, and completion is -2 plus Tutorial_finish.
        Dev2DevHelper.onTutorialCompleted();
        Dev2DevHelper.onRealPayment("t9", 1.99f, "gold", "USD");
        for (int network = 1; network <= 4; network++)
            Dev2DevHelper.onSocialNetworkConnect(network);
        Dev2DevHelper.onSocialNetworkPost(2, "level");
        Dev2DevHelper.onSocialNetworkPost(7, "gift");
        assertEquals(Arrays.asList("setUserId u7", "customEvent hangar_built", "customEvent bought {n=5, what=plane}",
                "inAppPurchase p1 boost 2 30 coins", "levelUp 12", "tutorialCompleted -1", "customEvent Tutorial_start",
                "tutorialCompleted 4", "tutorialCompleted -2", "customEvent Tutorial_finish", "realPayment t9 1.99 gold USD",
                "socialNetworkConnect fb", "socialNetworkConnect tw", "socialNetworkConnect vk", "socialNetworkConnect unknow",
                "socialNetworkPost tw level", "socialNetworkPost unknow gift"), Host.logs("DevToDev"));
        assertEquals(1, Host.logs("Airport Dev2dev").size());
    }

    @Test
    public void missingKeysSkipDevToDevAndAppsFlyer() throws Exception
    {
        Activity keyless = Robolectric.buildActivity(Keyless.class).create().get();
        // Both activity lookups are pointed at the keyless activity before the helpers' onCreate
        // runs.
        ActivityHelper.init(keyless);
        UnityPlayer.currentActivity = keyless;
        Dev2DevHelper.onCreate(keyless);
        AppsFlyerHelper.onCreate(keyless);
        assertEquals(Arrays.asList("onCreate: key isEmpty"), Host.logs("Dev2DevHelper"));
        assertEquals(0, Host.logs("DevToDev").size());
        assertEquals("onCreate: key is empty", Host.logs("AppsFlyerHelper").get(0));
        // the payment key read before the check is kept: purchases go as plain events
        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerHelper.sendPurchase("gold", "t1", "sig", "data", "1.99", "USD");
        // The purchase arrives as an af_purchase event, not through in-app validation.
        waitForLog("AppsFlyer_4.8.13", "sendTrackingWithEvent: af_purchase");
    }

    @Test
    public void appsFlyerTracksWithTheKeyAndGetsIdsEventsPurchasesAndThePushToken() throws Exception
    {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ActivityController<AirportCity> controller = Host.start();
        AppsFlyerProperties properties = AppsFlyerProperties.getInstance();
        assertEquals("airport-dev-key", properties.getString(AppsFlyerProperties.AF_KEY));
        assertEquals("USD", properties.getString(AppsFlyerProperties.CURRENCY_CODE));
        // The push token is taken from the DevToDev push listener's log line with its prefix
        // removed.
        String token = Host.logs("DevtodevPushListener").get(0).replace("onRegisteredForPushNotifications: ", "");
        waitForLog("AppsFlyer_4.8.13", "," + token);

        // ids are sent on resume until both were there once
        PlayerInfo.setUserId("u1");
        controller.pause().resume();
        // With no Android id yet, the first resume already sets the user id.
        assertEquals("u1", properties.getString(AppsFlyerProperties.APP_USER_ID));
        PlayerInfo.setUserId("u2");
        Settings.Secure.putString(controller.get().getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        controller.pause().resume();
        assertEquals("u2", properties.getString(AppsFlyerProperties.APP_USER_ID));
        PlayerInfo.setUserId("u3");
        controller.pause().resume();
        // Both ids were present on the previous resume, so u3 is not sent and u2 stays.
        assertEquals("u2", properties.getString(AppsFlyerProperties.APP_USER_ID));

        AppsFlyerHelper.sendEvent("hangar_built");
        waitForLog("AppsFlyer_4.8.13", "sendTrackingWithEvent: hangar_built");
        AppsFlyerHelper.sendPurchase("gold", "t1", "sig", "data", "1.99", "USD");
        // With a key, the purchase goes through in-app validation with data, price and currency.
        waitForLog("AppsFlyer_4.8.13", "Validate in app called with parameters: data 1.99 USD");
    }

    private static void waitForLog(String tag, String part) throws InterruptedException
    {
        // Polls up to 100 times with 50 ms pauses, about 5 seconds, since these lines can appear
        // after the call returns.
        for (int i = 0; i < 100 && !Host.logs(tag).toString().contains(part); i++)
            Thread.sleep(50);
        // The searched text doubles as the failure message.
        assertTrue(part, Host.logs(tag).toString().contains(part));
    }
}
