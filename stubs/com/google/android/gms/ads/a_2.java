/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.ads;

/** The interstitial's ad listener; the stand-in never calls it because no ad loads. */
public abstract class a_2 {
}
