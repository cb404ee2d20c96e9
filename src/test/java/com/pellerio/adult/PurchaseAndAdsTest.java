/*
 * Checks how ownership of the ad-free product changes the app: the purchase button, the AdsHelper
 * flag, the bottle lock and the banner views. A test either sets BillingClient's owned products
 * before a screen is built or hands a purchase result to the menu directly. The reward path is
 * triggered on the game screen.
 */
package com.pellerio.adult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import app.wheel.AdsHelper;
import app.wheel.ThemeHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.pellerio.adult.activities.GamePlayActivity;
import com.pellerio.adult.activities.MainActivity;
import com.pellerio.adult.activities.ScoreCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The ad-free purchase; the ads. */
public class PurchaseAndAdsTest extends AppTestBase {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void anUnpaidPurchaseLeavesEverythingLocked() {
        MainActivity main = main();
        View adFree = main.findViewById(R.id.btn_adFree);
        assertEquals(View.VISIBLE, adFree.getVisibility());
        // Clicking buy without a completed purchase leaves the button, ads and lock as they were.
        adFree.performClick();
        assertEquals(View.VISIBLE, adFree.getVisibility());
        assertTrue(AdsHelper.adsEnabled);
        assertTrue(ThemeHelper.isBottleLocked(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void anOwnedProductHidesTheButtonTurnsAdsOffAndUnlocksTheBottles() {
        // Set before the menu is built, so the menu finds the product already owned.
        BillingClient.setOwnedProducts(string(R.string.product_sku));
        MainActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.btn_adFree).getVisibility());
        assertFalse(AdsHelper.adsEnabled);
        assertFalse(ThemeHelper.isBottleLocked(main));

        // the next screen gets no banner
        ScoreCardActivity scores = Robolectric.buildActivity(ScoreCardActivity.class).setup().get();
        // The flag the menu turned off is static, so a screen built later also hides its banner.
        assertEquals(View.GONE, scores.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void aPurchaseAnsweredOkShowsTheUnlockDialog() {
        MainActivity main = main();
        // An OK result listing the product is handled as a completed purchase.
        main.onPurchasesUpdated(BillingClient.OK, Collections.singletonList(new Purchase(string(R.string.product_sku))));
        Dialog unlocked = ShadowDialog.getLatestDialog();
        assertTrue(unlocked.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.btn_adFree).getVisibility());
        // The dialog's close button dismisses it.
        unlocked.findViewById(R.id.closePopup).performClick();
        assertFalse(unlocked.isShowing());
    }

    @Test
    public void aRewardUnlocksTheBottlesAndClosesTheAdDialog() {
        GameLoopTest.addPlayers("Ann", "Bob");
        GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class).setup().get();
        assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
        game.findViewById(R.id.btn_changeBottle).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // No rewarded ad is loaded in the test, so the reward is delivered by the call below
        // rather than by an ad.
        assertFalse(AdsHelper.isRewardedAdLoaded());

        // the rewarded-ad listener that the game registered earns its reward
        game.a((com.google.android.gms.ads.p.a_2) null);
        // The reward closes the ad dialog and unlocks the bottles, so the next change-bottle click
        // moves to bottle index 1.
        assertFalse(ad.isShowing());
        assertFalse(ThemeHelper.isBottleLocked(game));
        game.findViewById(R.id.btn_changeBottle).performClick();
        assertEquals(Integer.valueOf(1), ReflectionHelpers.<Integer>getField(game.findViewById(R.id.spinBottleView), "bottleIndex"));
    }
}
