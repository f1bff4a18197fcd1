/*
 * A name-value pair for Signer, which reads the package-private fields directly.
 */
package com.elravo.fzmobile.fzsecurity;

public class SignerParam
{
    final String name;
    final String value;

    public SignerParam(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
}
