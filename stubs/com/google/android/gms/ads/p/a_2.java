/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.ads.p;

/** A reward item, handed to the rewarded-video listener. */
public interface a_2 {
}
