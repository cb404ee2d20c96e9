/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

/** An SDK-side object handed out by f.a(); no member is called. */
public interface a50 {
}
