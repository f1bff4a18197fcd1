// Stand-in for DevToDev's LogLevel: how much the SDK logs.
package com.devtodev.core.utils.log;

public enum LogLevel
{
    Debug,
    Error
}
