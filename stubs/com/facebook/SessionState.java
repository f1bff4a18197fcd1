// Stand-in for the Facebook SDK 3 SessionState: the states a Session goes through.
package com.facebook;

public enum SessionState
{
    CREATED,
    OPENING,
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED_LOGIN_FAILED,
    CLOSED
}
