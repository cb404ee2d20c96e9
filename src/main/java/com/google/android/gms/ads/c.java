/*
 * Request object built by the nested builder a_2. Each builder setter passes its argument to one
 * v60 and returns the builder for chaining. The builder's a() creates a c whose u60 is built from
 * that v60, and c.a() returns that u60.
 */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.u60;
import com.google.android.gms.internal.ads.v60;

import java.util.Date;

public final class c {
  private final u60 a;

  private c(a_2 builder) {
    this.a = new u60(builder.a);
  }

  public final u60 a() {
    return a;
  }

  /** Builds {@link c} objects. */
  public static final class a_2 {
    private final v60 a;

    public a_2() {
      a = new v60();
      // Every new builder passes this constant string to v60.b before any setter runs.
      a.b("B3EEABB8EE11C2BE770B684D95219ECB");
    }

    public final a_2 a(int i) {
      a.a(i);
      return this;
    }

    public final a_2 a(Location location) {
      a.a(location);
      return this;
    }

    public final a_2 a(Class<? extends com.google.android.gms.ads.mediation.b_2> cls, Bundle bundle) {
      a.a(cls, bundle);
      // The bundle is read only when cls equals AdMobAdapter, and a null bundle in that case
      // throws; a true _emulatorLiveAds flag also passes the constant string to v60.c.
      if(cls.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
        a.c("B3EEABB8EE11C2BE770B684D95219ECB");
      }

      return this;
    }

    public final a_2 a(String str) {
      a.a(str);
      return this;
    }

    public final a_2 a(Date birthDate) {
      a.a(birthDate);
      return this;
    }

    public final a_2 a(boolean enabled) {
      a.b(enabled);
      return this;
    }

    public final c a() {
      return new c(this);
    }

    public final a_2 b(String deviceId) {
      a.b(deviceId);
      return this;
    }

    public final a_2 b(boolean enabled) {
      a.a(enabled);
      return this;
    }
  }
}
