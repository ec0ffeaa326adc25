package com.Billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.share.InAppBillingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The purchase flow never succeeds without a store that is set up and answers 0. */
@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    @Test
    public void thePurchaseFailsWhenTheStoreIsMissingOrAnswersNonZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("[3, -1]", setUpAndBuy(activity).toString());
        shadowOf(activity.getApplication()).declareActionUnbindable(InAppBillingHandler.getBindServiceIntent().getAction());
        assertEquals("[3, -1]", setUpAndBuy(activity).toString());
    }

    private static List<Integer> setUpAndBuy(Activity activity) {
        final List<Integer> responses = new ArrayList<>();
        IabHelper helper = new IabHelper(activity, "key");
        helper.startSetup(result -> responses.add(result.getResponse()));
        shadowOf(Looper.getMainLooper()).idle();
        helper.launchPurchaseFlow(activity, "sku", 1, (result, purchase) -> {
            assertNull(purchase);
            responses.add(result.getResponse());
        }, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        return responses;
    }
}
