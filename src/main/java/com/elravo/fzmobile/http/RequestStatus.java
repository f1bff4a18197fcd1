/*
 * The outcome recorded in HttpResult: OK for a 2xx code, FAILED for anything else.
 */
package com.elravo.fzmobile.http;

public enum RequestStatus
{
    OK,
    FAILED
}
