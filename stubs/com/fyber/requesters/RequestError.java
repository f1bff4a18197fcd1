// Stand-in for Fyber's RequestError (com.fyber.requesters.RequestError): why an ad request failed.
package com.fyber.requesters;

public enum RequestError
{
    SDK_NOT_STARTED
}
