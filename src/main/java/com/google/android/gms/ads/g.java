/*
 * Facade over a z60 created from the context. Each method passes its argument to the z60 method of
 * the same name, and a(c) passes the u60 held by the request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.x;
import com.google.android.gms.internal.ads.d40;
import com.google.android.gms.internal.ads.z60;

public final class g {
  private final z60 a;

  public g(Context context) {
    this.a = new z60(context);
    // The null check runs after the z60 has already been built from the context.
    x.a(context, "Context cannot be null");
  }

  public final void a(a_2 listener) {
    a.a(listener);
    // A listener that also implements d40 is passed again through the d40 overload, and a null
    // listener sends null there as well.
    if(listener!=null && listener instanceof d40) {
      a.a((d40)listener);
    }
    else if(listener==null) {
      a.a((d40)null);
    }
  }

  public final void a(c request) {
    a.a(request.a());
  }

  public final void a(com.google.android.gms.ads.p.c appEventListener) {
    a.a(appEventListener);
  }

  public final void a(com.google.android.gms.ads.p.d onPaidEventListener) {
    a.a(onPaidEventListener);
  }

  public final void a(String adUnitId) {
    a.a(adUnitId);
  }

  public final void a(boolean manualImpressionsEnabled) {
    a.a(manualImpressionsEnabled);
  }

  public final boolean a() {
    return a.a();
  }

  public final void b(boolean backgroundEnabled) {
    a.b(backgroundEnabled);
  }

  public final boolean b() {
    return a.b();
  }

  public final void c() {
    a.c();
  }

  public final Bundle d() {
    return a.d();
  }
}
