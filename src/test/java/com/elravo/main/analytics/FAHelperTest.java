/*
 * Checks that FAHelper logs Firebase events with their parameters only after AirportCity has
 * started.
 */
package com.elravo.main.analytics;

import static org.junit.Assert.assertEquals;

import com.elravo.main.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FAHelperTest
{
    @Test
    public void firebaseEventsAreLoggedOnlyOnceCreated()
    {
        FAHelper.onTutorialStart();
        // An event sent before the activity exists leaves no Firebase log line and is not replayed
        // later.
        assertEquals(0, Host.logs("FirebaseAnalytics").size());
        Host.start();
        FAHelper.onTutorialStart();
        FAHelper.onTutorialComplite();
        FAHelper.onLevelStart(5);
        FAHelper.customEvent("plane_sold");
        FAHelper.onPurchaseSuccess("t1", "gold", "com.elravo.airport", "coins", 1.5f, "USD");
        // Each event appears once, in call order.
        assertEquals(Arrays.asList("logEvent tutorial_begin {}", "logEvent tutorial_complete {}", "logEvent level_up {level=5}",
                "logEvent plane_sold {}", "logEvent ecommerce_purchase {currency=USD, item_category=coins, item_id=gold, price=1.5, transaction_id=t1}"),
                Host.logs("FirebaseAnalytics"));
    }
}
