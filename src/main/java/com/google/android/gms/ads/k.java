/*
 * Copies three booleans from an o70 at construction. The getters map them as a() to d, b() to c_3
 * and c() to b.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.k2;
import com.google.android.gms.internal.ads.o70;

@k2
public final class k {
  private final boolean a;
  private final boolean b;
  private final boolean c;

  public k(o70 options) {
    a = options.b;
    b = options.c_3;
    c = options.d;
  }

  public final boolean a() {
    return c;
  }

  public final boolean b() {
    return b;
  }

  public final boolean c() {
    return a;
  }
}
