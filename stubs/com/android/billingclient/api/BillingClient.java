/* Stand-in for the billing client (not the real library): nothing is ever paid here. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Connects at once and reports the products owned. A purchase flow is answered as unpaid
 * (USER_CANCELED). Nothing in the app marks a product owned: only a test's own call to
 * setOwnedProducts does.
 */
public final class BillingClient {
  public static final int OK = 0;
  public static final int USER_CANCELED = 1;

  private static final Set<String> owned = new LinkedHashSet<>();
  private final PurchasesUpdatedListener listener;

  /** Product types. */
  public interface SkuType {
    String INAPP = "inapp";
  }

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  /** For tests only: the products that count as owned from now on (none when called empty). */
  public static void setOwnedProducts(String... skus) {
    synchronized (owned) {
      owned.clear();
      owned.addAll(Arrays.asList(skus));
    }
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public void startConnection(BillingClientStateListener stateListener) {
    stateListener.onBillingSetupFinished(OK);
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    List<Purchase> purchases = new ArrayList<>();
    synchronized (owned) {
      for (String sku : owned) {
        purchases.add(new Purchase(sku));
      }
    }
    return new Purchase.PurchasesResult(purchases);
  }

  public int launchBillingFlow(Activity activity, BillingFlowParams params) {
    listener.onPurchasesUpdated(USER_CANCELED, new ArrayList<Purchase>());
    return USER_CANCELED;
  }

  /** Builds a client that reports purchase updates to one listener. */
  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}
