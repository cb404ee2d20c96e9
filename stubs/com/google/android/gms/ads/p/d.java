/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.ads.p;

/** A paid-event listener; the stand-in never calls it. */
public interface d {
}
