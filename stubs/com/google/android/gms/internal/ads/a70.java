/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.c;
import com.google.android.gms.ads.p.b_2;

/** The SDK's entry point: hands out the one rewarded-video ad. */
public final class a70 {
  private static final a70 INSTANCE = new a70();
  private RewardedAd rewardedAd;

  public static a70 a() {
    return INSTANCE;
  }

  public synchronized b_2 a(Context context) {
    if (rewardedAd == null) {
      rewardedAd = new RewardedAd();
    }
    return rewardedAd;
  }

  /** Keeps its listener and load request; the request is never answered, so no ad loads. */
  static final class RewardedAd implements b_2 {
    private com.google.android.gms.ads.p.c listener;
    private String adUnitId;
    private u60 pendingRequest;

    @Override
    public void a(com.google.android.gms.ads.p.c listener) {
      this.listener = listener;
    }

    @Override
    public void a(String adUnitId, c request) {
      this.adUnitId = adUnitId;
      this.pendingRequest = request.a();
    }

    @Override
    public boolean a() {
      return false;
    }

    @Override
    public void b() {
    }
  }
}
