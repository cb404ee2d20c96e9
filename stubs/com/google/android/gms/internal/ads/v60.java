/* Stand-in for the ad SDK (not the real library): no ad ever loads here. */
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.b_2;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Collects what the ad request builder is given. */
public final class v60 {
  final Set<String> testDevices = new HashSet<>();
  final Set<String> keywords = new HashSet<>();
  final Set<String> emulatorDevices = new HashSet<>();
  final Map<Class<? extends b_2>, Bundle> extras = new HashMap<>();
  int gender = -1;
  Location location;
  Date birthday;
  boolean childDirected;
  boolean designedForFamilies;

  public void a(int gender) {
    this.gender = gender;
  }

  public void a(Location location) {
    this.location = location;
  }

  public void a(Class<? extends b_2> adapter, Bundle bundle) {
    extras.put(adapter, bundle);
  }

  public void a(String keyword) {
    keywords.add(keyword);
  }

  public void a(Date birthday) {
    this.birthday = birthday;
  }

  public void a(boolean childDirected) {
    this.childDirected = childDirected;
  }

  public void b(String testDevice) {
    testDevices.add(testDevice);
  }

  public void b(boolean designedForFamilies) {
    this.designedForFamilies = designedForFamilies;
  }

  public void c(String emulatorDevice) {
    emulatorDevices.add(emulatorDevice);
  }
}
