/*
 * Exercises FBSocial's login, token, share and deep-link paths against the Facebook SDK inside
 * Robolectric, asserting on the JSON it reports through Host. The two login helpers play
 * LoginActivity for whatever screen AirportCity last started for a result and hand its outcome
 * back. last idles the main looper before reading, because some callbacks are posted there.
 * loggedIn gives the share tests a session that needs only one screen, since an empty publish list
 * skips the second. The login test asks for read permissions first and publishing second, then
 * covers refresh, logout, cancel and declined publishing.
 */
package com.elravo.main.facebookplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.elravo.main.AirportCity;
import com.elravo.main.Host;
import com.elravo.main.tools.PlayerInfo;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FBSocialTest
{
    /**
     * true maps to button1, which grants the login; false maps to 0, which the other overload
     * treats as a cancel.
     */
    static List<String> login(Activity a, boolean ok)
    {
        return login(a, ok ? android.R.id.button1 : 0);
    }

    /** Plays the login screen: taps that button, or with 0 cancels; its result goes to AirportCity. Returns what it asked for. */
    static List<String> login(Activity a, int button)
    {
        // If AirportCity started no screen for a result, this is null and the next line throws, so
        // each call must match exactly one started login.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, r.intent).setup().get();
        if (button != 0)
            l.findViewById(button).performClick();
        // receiveResult matches the pending request by its intent rather than by request code; a
        // cancel passes along whatever result intent the untouched screen holds.
        shadowOf(a).receiveResult(r.intent, button != 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(l).getResultIntent());
        return r.intent.getStringArrayListExtra("permissions");
    }

    /**
     * Idling first runs anything FBSocial posted to the main thread, so the callback is present
     * before Host.last is read.
     */
    static JSONObject last(String method) throws Exception
    {
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(Host.last(method));
    }

    /**
     * A read list of "bad" and an empty publish list let the login finish after a single screen,
     * as the later part of loginTokenLogout shows.
     */
    static Activity loggedIn()
    {
        Activity a = Host.start().get();
        FBSocial.SetPermissions("bad", "[]");
        FBSocial.GetAccess();
        login(a, true);
        return a;
    }

    @Test
    public void loginTokenLogout() throws Exception
    {
        // A fresh start, as in a new process: this class's other tests already set up the SDK in this JVM
        Field applicationId = Settings.class.getDeclaredField("applicationId");
        applicationId.setAccessible(true);
        applicationId.set(null, null);
        // Clearing the active session makes GetAccess build a new one rather than reuse one left
        // behind by an earlier test.
        Session.setActiveSession(null);
        // Its session is created: the read login asks for the game's read list, then for publishing
        Activity a = Host.start().get();
        FBSocial.SetPermissions("[\"public_profile\",\"user_friends\"]", "[\"publish_actions\",\"publish_pages\"]");
        FBSocial.GetAccess();
        // Opening is no login result
        assertNull(Host.last("FB_LoginCallback"));
        // The first screen carries the read list and the second the publish list, each in the
        // order given to SetPermissions.
        assertEquals(Arrays.asList("public_profile", "user_friends"), login(a, true));
        assertEquals(Arrays.asList("publish_actions", "publish_pages"), login(a, true));
        JSONObject token = last("FB_TokenCallback");
        assertEquals(PlayerInfo.getFbId(), token.getString("user_id"));
        assertFalse(PlayerInfo.getFbId().isEmpty());
        // The token lists the read permissions followed by the publish ones, in the order granted.
        assertEquals("[\"public_profile\",\"user_friends\",\"publish_actions\",\"publish_pages\"]", token.getJSONArray("permissions").toString());
        // The session the lifecycle helper made carries the manifest's application id
        assertEquals("100000000000001", token.getString("app_id"));
        JSONObject result = last("FB_LoginCallback");
        assertEquals(0, result.getInt("result"));
        assertEquals(token.toString(), result.getJSONObject("token").toString());

        // With a live session, RefreshToken resends exactly the token already reported.
        FBSocial.RefreshToken();
        assertEquals(token.toString(), last("FB_TokenCallback").toString());

        // The count of login results is saved to show that Logout and the RefreshToken after it
        // send no login result.
        int results = Host.sent("FB_LoginCallback").size();
        FBSocial.Logout();
        FBSocial.RefreshToken();
        // Without a session, RefreshToken reports an empty JSON object.
        assertEquals("{}", Host.last("FB_TokenCallback"));
        assertEquals(results, Host.sent("FB_LoginCallback").size());
        // Empty lists: the read login completes without asking for publishing
        FBSocial.SetPermissions("bad", "[]");
        FBSocial.GetAccess();
        login(a, true);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        result = last("FB_LoginCallback");
        assertEquals(0, result.getInt("result"));
        assertEquals("100000000000001", result.getJSONObject("token").getString("app_id"));
        // Another login is another user
        assertNotEquals(token.getString("user_id"), last("FB_TokenCallback").getString("user_id"));

        FBSocial.Logout();
        FBSocial.GetAccess();
        // A canceled read screen reports result 1 together with an error field.
        login(a, false);
        result = last("FB_LoginCallback");
        assertEquals(1, result.getInt("result"));
        assertTrue(result.has("error"));

        // Publishing declined: the login completes, and it is not asked for again
        FBSocial.SetPermissions("[]", "[\"publish_actions\"]");
        FBSocial.GetAccess();
        login(a, true);
        // button2 declines on the publish screen; the login still reports 0 and lists
        // publish_actions under declined_permissions.
        login(a, android.R.id.button2);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        result = last("FB_LoginCallback");
        assertEquals(0, result.getInt("result"));
        assertEquals("[\"publish_actions\"]", result.getJSONObject("token").getJSONArray("declined_permissions").toString());
    }

    @Test
    public void openGraphShares() throws Exception
    {
        loggedIn();
        FBSocial.ShareOGWithObject("plane", "playairport:fly", "{\"title\":\"Jet\"}");
        // Each share is followed by an idle so its result is posted before the next share begins;
        // the three successes are then read together.
        shadowOf(Looper.getMainLooper()).idle();
        FBSocial.ShareExplicedOGWithObject("plane", "playairport:fly", "{\"title\":\"Jet\"}");
        shadowOf(Looper.getMainLooper()).idle();
        FBSocial.ShareOGWithUrl("airport", "playairport:visit", "http://x/a", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"result\":0}, {\"result\":0}, {\"result\":0}]", Host.sent("FB_ShareCallback").toString());
        String posts = Host.logs("Request").toString();
        // The object share first POSTs an object under me/objects, then POSTs the action with that
        // object's numeric id; the explicit variant adds fb:explicitly_shared=true, and the URL
        // share passes the URL itself as the object.
        assertTrue(posts, posts.matches(".*POST me/objects/playairport:plane .*POST me/playairport:fly Bundle\\[\\{plane=\\d+}].*"));
        assertTrue(posts, posts.matches(".*POST me/playairport:fly Bundle\\[\\{plane=\\d+, fb:explicitly_shared=true}].*"));
        assertTrue(posts, posts.contains("POST me/playairport:visit Bundle[{airport=http://x/a, fb:explicitly_shared=true}]"));

        // Without a session the server refuses
        FBSocial.Logout();
        FBSocial.ShareOGWithUrl("airport", "playairport:visit", "http://x/a", false);
        assertEquals(190, last("FB_ShareCallback").getJSONObject("error").getInt("code"));
    }

    @Test
    public void feedDialogAndPicture() throws Exception
    {
        loggedIn();
        String post = "{\"name\":\"n\",\"caption\":\"c\",\"description\":\"d\",\"link\":\"l\",\"picture\":\"p\"}";
        FBSocial.PostRequestObject(post);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(0, last("FB_ShareCallback").getInt("result"));
        FBSocial.PostRequestObject(post);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, last("FB_ShareCallback").getInt("result"));
        FBSocial.PostRequestObject("{\"name\":\"n\"}");
        // A post carrying only a name reports 1.
        assertEquals(1, last("FB_ShareCallback").getInt("result"));

        FBSocial.PostPicture(new byte[] {1, 2}, "Jet");
        assertEquals(0, last("FB_ShareCallback").getInt("result"));
        // The picture caption appears in the last logged request; after logout the upload reports
        // 1.
        assertTrue(Host.logs("Request").get(Host.logs("Request").size() - 1).contains("caption=Jet"));
        FBSocial.Logout();
        FBSocial.PostPicture(new byte[] {1, 2}, "");
        assertEquals(1, last("FB_ShareCallback").getInt("result"));
    }

    @Test
    public void deepLinksAndAppEvents()
    {
        ActivityController<AirportCity> c = Host.start();
        // A VIEW intent's URI and the target_url inside al_applink_data are both reported through
        // OnDeepLink, in arrival order.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("airport://hangar")));
        Bundle appLink = new Bundle();
        appLink.putString("target_url", "https://x/app?gift=1");
        c.newIntent(new Intent().putExtra("al_applink_data", appLink));
        assertEquals("[airport://hangar, https://x/app?gift=1]", Host.sent("OnDeepLink").toString());

        // Pausing adds the deactivation event after the activation event logged at start, so
        // exactly two app events exist.
        c.pause();
        assertEquals(2, Host.logs("AppEvents").size());
        assertTrue(Host.logs("AppEvents").get(0).startsWith("fb_mobile_activate_app app_id=100000000000001"));
        assertTrue(Host.logs("AppEvents").get(1).startsWith("fb_mobile_deactivate_app"));
    }
}
