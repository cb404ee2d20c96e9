/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.p.c;
import com.google.android.gms.ads.p.d;

/**
 * The interstitial behind g. A load request is kept and never answered: isLoading turns true,
 * isLoaded stays false and show does nothing.
 */
public final class z60 {
  private final Context context;
  private a_2 adListener;
  private d40 clickListener;
  private c appEventListener;
  private d paidEventListener;
  private String adUnitId;
  private u60 pendingRequest;
  private boolean manualImpressions;
  private boolean immersive;

  public z60(Context context) {
    this.context = context;
  }

  public void a(a_2 listener) {
    adListener = listener;
  }

  public void a(d40 listener) {
    clickListener = listener;
  }

  public void a(u60 request) {
    pendingRequest = request;
  }

  public void a(c listener) {
    appEventListener = listener;
  }

  public void a(d listener) {
    paidEventListener = listener;
  }

  public void a(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void a(boolean manualImpressions) {
    this.manualImpressions = manualImpressions;
  }

  /** isLoaded */
  public boolean a() {
    return false;
  }

  public void b(boolean immersive) {
    this.immersive = immersive;
  }

  /** isLoading */
  public boolean b() {
    return pendingRequest != null;
  }

  /** show: there is never a loaded ad to show. */
  public void c() {
  }

  public Bundle d() {
    return new Bundle();
  }
}
