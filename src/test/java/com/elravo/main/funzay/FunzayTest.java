/*
 * Drives FunzayManager, its background FzService and its in-app web pages under Robolectric, with
 * a local FunzayServer standing in for the remote host. The server is built from the same
 * resources the client reads, so it listens where the client connects, and tearDown stops it after
 * each test. Because Robolectric only records service starts, runService builds FzService by hand
 * from the captured intent. await polls shared state that the service and server change on other
 * threads. page locates the WebView that showFunzay adds to the content view.
 */
package com.elravo.main.funzay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elravo.fzmobile.fzview.FzView;
import com.elravo.fzmobile.service.FzService;
import com.elravo.main.ActivityHelper;
import com.elravo.main.AirportCity;
import com.elravo.main.Host;

import funzay.server.FunzayServer;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FunzayTest
{
    /**
     * The manager is a shared instance, so state such as the support id carries across calls
     * within a test.
     */
    private final FunzayManager fz = FunzayManager.getInstance();
    /**
     * Set only by serve; tearDown stops it so a later test can bind the same port.
     */
    private FunzayServer server;

    @After
    public void tearDown()
    {
        if (server != null)
            server.stop();
    }

    private FunzayServer serve() throws Exception
    {
        // The port is taken from the funzay_host URI and the secret from funzay_consumer_secret,
        // matching what the client uses.
        server = new FunzayServer(URI.create(ActivityHelper.getResource("funzay_host")).getPort(), ActivityHelper.getResource("funzay_consumer_secret"));
        server.start();
        return server;
    }

    private static void await(BooleanSupplier done) throws InterruptedException
    {
        // Polls at most 60 times with 50 ms sleeps, about three seconds, then asserts, so a
        // condition that never holds fails the test instead of hanging it.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    private static ServiceController<FzService> runService()
    {
        // The intent FunzayManager passed to startService is taken from the recorded starts;
        // startCommand uses flags 0 and start id 1.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FzService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(FzService.class, intent).create().startCommand(0, 1);
    }

    private static long failures()
    {
        // Each failed login attempt of the service logs a line beginning "Login failed"; the count
        // tracks attempts.
        return Host.logs("FzService").stream().filter(l -> l.startsWith("Login failed")).count();
    }

    private static WebView page(AirportCity activity)
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof FzView)
                return (WebView) ((FzView) content.getChildAt(i)).getChildAt(0);
        return null;
    }

    @Test
    public void loginRetriesWakesKeepsFzudidAndStops() throws Exception
    {
        ActivityController<AirportCity> app = Host.start();
        fz.onStart("sup-7", 12);
        ServiceController<FzService> service = runService();
        // With no server running, the first login fails and the id stays "0".
        await(() -> failures() == 1);
        assertEquals("0", fz.GetGicId());

        serve();
        Thread.sleep(200);
        // The short sleep lets the server start; pausing and resuming the activity prompts the
        // service to try logging in again.
        app.pause().resume();
        await(() -> !fz.GetGicId().equals("0"));
        // The first init request carries the fzudid the client now reports, plus the support id
        // and level given to onStart, as strings.
        Map<String, String> init = server.inits.get(0);
        assertEquals(init.get("fzudid"), fz.GetGicId());
        assertEquals("sup-7", init.get("supportId"));
        assertEquals("12", init.get("playerLevel"));

        // onDestroy stops the service; a failing login then ends
        server.stop();
        app.pause().stop().destroy();
        assertEquals(FzService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        Host.start();
        fz.onStart("sup-7", 12);
        service = runService();
        // After the service is destroyed, starting a server and waiting a second yields no init,
        // so the failed login is not retried.
        await(() -> failures() == 2);
        service.destroy();
        serve();
        Thread.sleep(1000);
        assertTrue(server.inits.isEmpty());
    }

    @Test
    public void pagesOpenAndBackCloses()
    {
        AirportCity activity = Host.start().get();
        // Index i of showFunzay maps to paths[i]; indices 3 and 8 open no page.
        String[] paths = {"support/faq", "support/new", "support/history", null, "newsfeed", "profile", "clans", "news", null};
        for (int i = 0; i < paths.length; i++)
        {
            fz.showFunzay(i);
            if (paths[i] == null)
                assertNull(page(activity));
            else
                assertTrue(shadowOf(page(activity)).getLastLoadedUrl().startsWith(ActivityHelper.getResource("funzay_host") + "/pages/" + paths[i] + "?"));
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        fz.showFunzay(5);
        // Each close route returns true and closes the page when one is open, and false when none
        // is.
        assertTrue(fz.dispatchCloseEvent());
        assertNull(page(activity));
        assertFalse(fz.dispatchCloseEvent());
        fz.showFunzay(5);
        assertTrue(fz.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(fz.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        fz.showFunzay(5);
        assertTrue(fz.dispatchKeyEvent(back));
        assertFalse(fz.dispatchKeyEvent(back));
    }

    @Test
    public void settingsGoWithPaymentAndPagesAndRewardsReachUnity() throws Exception
    {
        serve();
        AirportCity activity = Host.start().get();
        fz.onStart("sup-1", 1);
        fz.setSupportID("sup-9");
        fz.setLevel(21);
        fz.setCheater(true);
        fz.enablePushes(true);
        fz.savePayment("gems_100", "USD", 1.99, "gems", 100);
        // savePayment sends one payment carrying the settings set just before; the amount arrives
        // as "100.0".
        await(() -> server.payments.size() == 1);
        Map<String, String> pay = server.payments.get(0);
        assertEquals("gems_100 USD 1.99 gems 100.0 sup-9 21 true true", String.join(" ", pay.get("productId"), pay.get("currency"),
            pay.get("price"), pay.get("subjectCurrency"), pay.get("subjectAmount"), pay.get("supportId"), pay.get("playerLevel"),
            pay.get("isCheater"), pay.get("pushesAllowed")));

        fz.showFunzay(7);
        WebView web = page(activity);
        // The page URL ends with the same four settings, in this order.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("supportId=sup-9&playerLevel=21&isCheater=true&pushesAllowed=true"));

        // onUserReward and the page's "Funzay" JavaScript bridge both report the page and coins to
        // Unity as the same JSON.
        fz.onUserReward("clans", 5);
        assertEquals("{\"page\":\"clans\",\"coins\":5}", Host.last("Funzay_OnUserReward"));
        Object bridge = shadowOf(web).getJavascriptInterface("Funzay");
        Method reward = bridge.getClass().getMethod("reward", String.class, int.class);
        // Reflection is used since the bridge's class may not be accessible from this package.
        reward.setAccessible(true);
        reward.invoke(bridge, "news", 10);
        assertEquals("{\"page\":\"news\",\"coins\":10}", Host.last("Funzay_OnUserReward"));
    }
}
