package app.wheel;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.p.b_2;

/**
 * Banner, interstitial and rewarded ads, while adsEnabled. The interstitial is asked for every
 * SPINS_PER_AD spins.
 */
public class AdsHelper {
    public static boolean adsEnabled = true;

    private static final String INTERSTITIAL_UNIT = "interstitial";
    private static final String REWARDED_UNIT = "rewarded";
    private static final int SPINS_PER_AD = 3;

    private static g interstitial;
    private static b_2 rewardedAd;
    private static int spins;

    private static c newRequest() {
        return new c.a_2().a();
    }

    /**
     * Loads the banner into adView, or hides it when ads are off. A screen without one passes
     * null.
     */
    public static void showBanner(AdView adView) {
        if (adView == null) return;
        if (!adsEnabled) {
            adView.setVisibility(View.GONE);
            return;
        }
        adView.setVisibility(View.VISIBLE);
        adView.a(newRequest());
    }

    public static void init(Context context) {
        if (interstitial == null) {
            interstitial = new g(context);
            interstitial.a(INTERSTITIAL_UNIT);
        }
    }

    /**
     * Sets the interstitial's listener and loads one unless it is loaded or loading.
     */
    public static void prepare(Context context, a_2 listener) {
        init(context);
        interstitial.a(listener);
        if (adsEnabled && !interstitial.a() && !interstitial.b()) interstitial.a(newRequest());
    }

    public static void registerSpin() {
        spins++;
        if (spins % SPINS_PER_AD == 0) showAd();
    }

    /**
     * Shows the interstitial when it is loaded, else asks for one.
     */
    public static void showAd() {
        if (!adsEnabled || interstitial == null) return;
        if (interstitial.a()) interstitial.c();
        else if (!interstitial.b()) interstitial.a(newRequest());
    }

    /**
     * Gives the rewarded ad its listener and starts loading one.
     */
    public static void setup(Context context, com.google.android.gms.ads.p.c listener) {
        rewardedAd = h.a(context);
        rewardedAd.a(listener);
        loadRewardedAd(context);
    }

    public static void loadRewardedAd(Context context) {
        if (!rewardedAd.a()) rewardedAd.a(REWARDED_UNIT, newRequest());
    }

    public static boolean isRewardedAdLoaded() {
        return rewardedAd.a();
    }

    public static void showRewardedAd(Context context) {
        if (isRewardedAdLoaded()) rewardedAd.b();
        else loadRewardedAd(context);
    }
}
