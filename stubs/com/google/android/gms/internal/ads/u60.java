/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** An ad request: a fixed copy of what its builder held. */
public final class u60 {
  public final Set<String> keywords;
  public final Set<String> testDevices;

  public u60(v60 builder) {
    keywords = Collections.unmodifiableSet(new HashSet<>(builder.keywords));
    testDevices = Collections.unmodifiableSet(new HashSet<>(builder.testDevices));
  }
}
