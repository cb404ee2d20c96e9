/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.ads.p;

/** The rewarded-video ad. */
public interface b_2 {
  /** Sets the listener. */
  void a(com.google.android.gms.ads.p.c listener);

  /** Loads an ad for the unit. */
  void a(String adUnitId, com.google.android.gms.ads.c request);

  /** isLoaded */
  boolean a();

  /** show */
  void b();
}
