// Stand-in for the Facebook SDK 3 LoggingBehavior: what the SDK logs when debugging.
package com.facebook;

public enum LoggingBehavior
{
    APP_EVENTS
}
