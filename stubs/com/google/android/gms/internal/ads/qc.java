/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's logger. */
public final class qc {
  public static void b(String message, Throwable error) {
    Log.w("Ads", message, error);
  }
}
