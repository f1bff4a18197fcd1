/*
 * Posts a list of Param values as a UTF-8 form body through HttpURLConnection and turns the reply
 * into an HttpResult. getInstance hands out one shared instance, and it keeps no fields. A
 * malformed URL raises RequestException, a network failure raises IOException, and any HTTP reply,
 * error codes included, comes back as a result.
 */
package com.elravo.fzmobile.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Sends form-encoded POST requests.
 */
public class RequestSender
{
    private static final RequestSender INSTANCE = new RequestSender();

    public static RequestSender getInstance()
    {
        return INSTANCE;
    }

    /**
     * Blocking. Any answer is a result (OK for 2xx); IOException when there is no answer.
     */
    public HttpResult send(String url, List<Param> params, RequestOptions options) throws IOException, RequestException
    {
        URL target;
        try
        {
            target = new URL(url);
        }
        catch (MalformedURLException e)
        {
            throw new RequestException("Bad URL " + url, e);
        }

        StringBuilder form = new StringBuilder();
        for (Param param : params)
        {
            if (form.length() > 0)
            {
                form.append('&');
            }
            // Names and values are both form-encoded, e.g. name "a b" with value "x&y" becomes
            // "a+b=x%26y"; a null value is sent as the text "null".
            form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        // The body is encoded before connecting, so its byte length is known for the fixed-length
        // mode.
        byte[] data = form.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try
        {
            connection.setConnectTimeout(options.connectTimeoutMs);
            connection.setReadTimeout(options.readTimeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Fixed-length mode streams the body without buffering it and sets Content-Length; it
            // has to be set before getOutputStream is called.
            connection.setFixedLengthStreamingMode(data.length);
            // Closing the output stream ends the body before the response code is requested.
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(data);
            }

            int code = connection.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, which can be null; in that
            // case body stays "".
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = "";
            if (in != null)
            {
                try (InputStream stream = in)
                {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) != -1; )
                    {
                        bytes.write(buffer, 0, n);
                    }
                    body = bytes.toString("UTF-8");
                }
            }
            // Only a 2xx code counts as OK; a 3xx or a 404 still returns a result, marked FAILED.
            RequestStatus status = code >= 200 && code < 300 ? RequestStatus.OK : RequestStatus.FAILED;
            return new HttpResult(status, code, body);
        }
        finally
        {
            // Runs on every path, including an exception thrown while writing or reading.
            connection.disconnect();
        }
    }
}
