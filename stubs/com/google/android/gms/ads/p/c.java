/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.ads.p;

/** The rewarded-video listener: a(reward) when a reward is earned, b(code) when a load fails. */
public interface c {
  void Q();

  void O();

  void a(a_2 rewardItem);

  void K();

  void e0();

  void P();

  void b(int errorCode);

  void L();
}
