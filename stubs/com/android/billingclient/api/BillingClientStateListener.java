/* Stand-in for the billing client (not the real library): nothing is ever paid here. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(int responseCode);

  void onBillingServiceDisconnected();
}
