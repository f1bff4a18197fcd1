/*
 * Sends billing events to Unity's native object: availability as "1" or "0", and a closed purchase
 * with an empty message.
 */
package com.elravo.main.billing;

import com.elravo.main.UnitySender;

public class BillingUnitySender
{
    public static void BillingAvailable(boolean available)
    {
        UnitySender.Send("Billing_Available", available ? "1" : "0");
    }

    public static void PurchaseWasClosed()
    {
        UnitySender.Send("Billing_PurchaseWasClosed", "");
    }
}
