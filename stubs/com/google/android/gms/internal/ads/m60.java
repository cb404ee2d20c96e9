/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** A video controller: takes the wrapped lifecycle callbacks. */
public interface m60 {
  void a(n70 callbacks) throws RemoteException;
}
