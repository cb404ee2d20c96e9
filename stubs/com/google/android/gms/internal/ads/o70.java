/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

/** Video options: the three flags that k copies. */
public class o70 {
  public boolean b;
  public boolean c_3;
  public boolean d;
}
