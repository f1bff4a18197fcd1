/*
 * Connection timeouts for RequestSender, in milliseconds; both default to ten seconds.
 */
package com.elravo.fzmobile.http;

public class RequestOptions
{
    public int connectTimeoutMs = 10000;
    public int readTimeoutMs = 10000;
}
