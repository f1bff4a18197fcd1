/*
 * One HTTP answer: its RequestStatus, its numeric code, and the body text, which is "" when no
 * body came.
 */
package com.elravo.fzmobile.http;

public class HttpResult
{
    public final RequestStatus status;
    public final int code;
    public final String body;

    public HttpResult(RequestStatus status, int code, String body)
    {
        this.status = status;
        this.code = code;
        this.body = body;
    }
}
