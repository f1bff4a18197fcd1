/*
 * Raised by the SDK's own checks, e.g. by FzudidManager when no fzudid is kept.
 */
package com.elravo.fzmobile.errors;

public class SdkException extends Exception
{
    public SdkException(String message)
    {
        super(message);
    }
}
