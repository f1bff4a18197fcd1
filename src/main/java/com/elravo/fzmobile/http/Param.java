/*
 * The name and value of one form field, posted by RequestSender and also signed in FzController.
 */
package com.elravo.fzmobile.http;

public class Param
{
    private final String name;
    private final String value;

    public Param(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
