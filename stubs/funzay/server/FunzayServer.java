// Stand-in for the Funzay server (the game maker's own server, which can't be had): checks request
// signatures, hands out fzudids on /v2/init, serves the pages and records payments. Loopback only.
package funzay.server;

import com.elravo.fzmobile.fzsecurity.Signer;
import com.elravo.fzmobile.fzsecurity.SignerParam;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FunzayServer
{
    /** The params of each signed init and payment request, oldest first (without "sig"). */
    public final List<Map<String, String>> inits = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> payments = new CopyOnWriteArrayList<>();

    private final String secret;
    private final HttpServer server;

    public FunzayServer(int port, String secret) throws IOException
    {
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/init", this::init);
        server.createContext("/v2/payment", this::payment);
        server.createContext("/pages/", this::page);
    }

    public void start()
    {
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    /** A device that sent no fzudid gets a new one; data is the device's params as kept. */
    private void init(HttpExchange exchange) throws IOException
    {
        Map<String, String> params = signedForm(exchange);
        if (params == null)
        {
            answer(exchange, 403, "text/plain", "Bad signature");
            return;
        }
        params.putIfAbsent("fzudid", UUID.randomUUID().toString());
        inits.add(params);
        JSONObject body = new JSONObject();
        try
        {
            body.put("fzudid", params.get("fzudid"));
            body.put("data", new JSONObject(params));
        }
        catch (Exception e)
        {
            throw new IOException(e);
        }
        answer(exchange, 200, "application/json", body.toString());
    }

    private void payment(HttpExchange exchange) throws IOException
    {
        Map<String, String> params = signedForm(exchange);
        if (params == null)
        {
            answer(exchange, 403, "text/plain", "Bad signature");
            return;
        }
        payments.add(params);
        answer(exchange, 200, "text/plain", "OK");
    }

    /** A plain page naming itself and the query it got, with a button that claims a reward. */
    private void page(HttpExchange exchange) throws IOException
    {
        String name = exchange.getRequestURI().getPath().substring("/pages/".length()).replaceAll("[^\\w/-]", "");
        String query = exchange.getRequestURI().getQuery();
        String html = "<html><body><h1>" + name + "</h1><p>" + escape(query == null ? "" : query) + "</p>"
            + "<button onclick=\"Funzay.reward('" + name + "', 10)\">Claim 10 coins</button></body></html>";
        answer(exchange, 200, "text/html; charset=utf-8", html);
    }

    /** The form's params in order, or null when "sig" does not sign the others with the secret. */
    private Map<String, String> signedForm(HttpExchange exchange) throws IOException
    {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String sig = params.remove("sig");
        List<SignerParam> signed = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet())
        {
            signed.add(new SignerParam(param.getKey(), param.getValue()));
        }
        try
        {
            return new Signer().sign(signed, secret).equals(sig) ? params : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void answer(HttpExchange exchange, int code, String type, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
