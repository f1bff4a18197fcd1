/*
 * Computes the request signature that FzController appends as "sig" to a payment post. Parameters
 * are joined in list order, so the same pairs in another order give another signature. For
 * [(a,1),(b,2)] the signed text is "a=1&b=2", and a null value is appended as the text "null".
 */
package com.elravo.fzmobile.fzsecurity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Signer
{
    /**
     * HMAC-SHA256, lower-case hex, of "name=value" pairs joined with '&' in the given order.
     */
    public String sign(List<SignerParam> params, String secret) throws GeneralSecurityException
    {
        StringBuilder text = new StringBuilder();
        for (SignerParam param : params)
        {
            if (text.length() > 0)
            {
                text.append('&');
            }
            text.append(param.name).append('=').append(param.value);
        }

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        // Each of the 32 MAC bytes becomes two hex digits, 64 characters in all; "%02x" prints a
        // negative byte as its unsigned value, so -1 gives "ff".
        for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)))
        {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
