/*
 * Pairs the lifecycle callbacks a_2 with an m60 controller, guarding both fields with the private
 * lock object. Either one can be set first. Setting callbacks stores them and, if a controller is
 * present, wraps them in n70 and passes them on. Setting a controller passes on any stored
 * callbacks. A RemoteException is logged through qc.b and not rethrown.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.x;
import com.google.android.gms.internal.ads.k2;
import com.google.android.gms.internal.ads.m60;
import com.google.android.gms.internal.ads.n70;
import com.google.android.gms.internal.ads.qc;

@k2
public final class j {
  private final Object a;

  private a_2 c;

  private m60 b;

  public j() {
    this.a = new Object();
  }

  public final m60 a() {
    synchronized(a) {
      return b;
    }
  }

  /** Stores the callbacks and forwards them to the current controller, if any. */
  public final void a(a_2 callbacks) {
    // Null callbacks are rejected before the lock is taken, so the stored value is never null.
    x.a(callbacks, "VideoLifecycleCallbacks may not be null.");
    synchronized(a) {
      this.c = callbacks;
      if(b==null) {
        return;
      }

      try {
        b.a(new n70(callbacks));
      } catch(RemoteException e) {
        qc.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
      }
    }
  }

  public final void a(m60 controller) {
    synchronized(a) {
      this.b = controller;
      if(c!=null) {
        // Java monitors are reentrant, so calling a(c) while holding the lock does not deadlock.
        a(c);
      }
    }
  }

  public static class a_2 {
    public void a() {
      throw null;
    }

    public void a(boolean muted) {
      throw null;
    }

    public void b() {
      throw null;
    }

    public void c() {
      throw null;
    }

    public void d() {
      throw null;
    }
  }
}
