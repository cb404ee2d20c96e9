/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.ads.mediation;

/** A mediation adapter type, named in ad requests. */
public interface b_2 {
}
