/*
 * A null-tolerant emptiness check that is true for null and for "".
 */
package com.elravo.main.extensions;

public class StringExt
{
    public static boolean isNullOrEmpty(String value)
    {
        return value == null || value.isEmpty();
    }
}
