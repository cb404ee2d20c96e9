/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.j;

/** Wraps the video lifecycle callbacks handed to a video controller. */
public final class n70 {
  public final j.a_2 callbacks;

  public n70(j.a_2 callbacks) {
    this.callbacks = callbacks;
  }
}
