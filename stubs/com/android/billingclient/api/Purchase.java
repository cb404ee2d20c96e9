/* Stand-in for the billing client (not the real library): nothing is ever paid here. */
package com.android.billingclient.api;

import java.util.List;

/** One purchase; d() is its product id. */
public final class Purchase {
  private final String sku;

  public Purchase(String sku) {
    this.sku = sku;
  }

  public String d() {
    return sku;
  }

  /** The answer to a purchases query. */
  public static final class PurchasesResult {
    private final List<Purchase> purchases;

    PurchasesResult(List<Purchase> purchases) {
      this.purchases = purchases;
    }

    public List<Purchase> getPurchasesList() {
      return purchases;
    }
  }
}
