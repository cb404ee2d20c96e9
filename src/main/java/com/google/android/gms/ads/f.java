/*
 * Final class annotated with k2, exposing one accessor typed a50.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.a50;
import com.google.android.gms.internal.ads.k2;

@k2
public final class f {
  public final a50 a() {
    throw null;
  }
}
