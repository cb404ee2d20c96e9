/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

/** A listener that g also registers when the ad listener implements it; no member is called. */
public interface d40 {
}
