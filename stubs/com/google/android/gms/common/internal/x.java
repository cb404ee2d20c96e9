/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.common.internal;

/** Preconditions. */
public final class x {
  public static <T> T a(T reference, Object message) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }
}
