/*
 * Returns whatever a70.a().a(context) yields for the given context.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.a70;

public class h {
  public static com.google.android.gms.ads.p.b_2 a(Context context) {
    return a70.a().a(context);
  }
}
