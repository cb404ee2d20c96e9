/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.b_2;

/** The first-party adapter, named in ad requests. */
public final class AdMobAdapter implements b_2 {
}
