/*
 * Checks how LoginManager reports failures as ServiceException codes: a signature rejected by the
 * local FunzayServer, unreadable and empty replies from a tiny JDK HttpServer, and a missing host
 * passed to start. The helpers build a manager whose game values are fixed except for the consumer
 * secret, and turn requestInit into an error code.
 */
package com.elravo.fzmobile.service;

import static org.junit.Assert.*;

import android.content.Context;

import com.elravo.fzmobile.errors.ServiceException;
import com.sun.net.httpserver.HttpServer;

import funzay.server.FunzayServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    private LoginManager login(final String secret)
    {
        return new LoginManager(context, new GameValuesProvider()
        {
            public String getSupportId() { return "sup"; }
            public String getConsumerKey() { return "key"; }
            public String getConsumerSecret() { return secret; }
            public String getGameVersion() { return "1.0"; }
            public String getPlayerLevel() { return "3"; }
        });
    }

    /**
     * Returns -1 when requestInit throws nothing, so an assertion can tell success from any error
     * code.
     */
    private static int code(LoginManager login, URI host) throws Exception
    {
        try
        {
            login.requestInit(host);
        }
        catch (ServiceException e)
        {
            return e.getCode();
        }
        return -1;
    }

    @Test
    public void requestInitErrors() throws Exception
    {
        // The stand-in turns down a wrong signature with 403
        URI host = FzService.getHost(context);
        FunzayServer server = new FunzayServer(host.getPort(), "right");
        server.start();
        try
        {
            assertEquals(403, code(login("wrong"), host));
        }
        finally
        {
            server.stop();
        }

        // A one-element array lets the handler lambda read a body that the test swaps later.
        final String[] body = {"{oops"};
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer tiny = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tiny.createContext("/", x -> {
            byte[] bytes = body[0].getBytes();
            // For HttpServer, length -1 means no body while 0 would mean a chunked body, so the
            // empty body needs -1.
            x.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            x.getResponseBody().write(bytes);
            x.close();
        });
        tiny.start();
        try
        {
            URI other = URI.create("http://127.0.0.1:" + tiny.getAddress().getPort());
            // A 200 reply whose body is malformed JSON gives code 7.
            assertEquals(7, code(login("s"), other));
            body[0] = "";
            // An empty body is no error: requestInit returns null instead of throwing.
            assertNull(login("s").requestInit(other));
        }
        finally
        {
            tiny.stop(0);
        }
    }

    @Test
    public void missingHostFailsWithCode3() throws Exception
    {
        // The callback may run on another thread, so the latch waits up to 3 seconds, and its
        // countDown makes the stored code visible here.
        final CountDownLatch failed = new CountDownLatch(1);
        final int[] code = {0};
        LoginManager login = login("s");
        login.start(null, new LoginManager.LoginCallback()
        {
            public void onConnecting() {}
            public void onError(Exception e)
            {
                code[0] = ((ServiceException) e).getCode();
                failed.countDown();
            }
            public void onSuccess(JSONObject data) {}
        });
        assertTrue(failed.await(3, TimeUnit.SECONDS));
        login.stop();
        login.wakeUp();
        assertEquals(3, code[0]);
    }
}
