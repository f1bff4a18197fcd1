// Stand-in for the Facebook SDK 3 FacebookRequestError: the error Facebook's Graph server answers a
// request with.
package com.facebook;

public class FacebookRequestError
{
    private final int errorCode;
    private final String errorMessage;

    FacebookRequestError(int errorCode, String errorMessage)
    {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
