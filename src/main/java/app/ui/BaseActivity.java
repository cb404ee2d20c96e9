/*
 * Serves as a base activity that sets up a full-screen, untitled window and shows and prepares ads
 * on start. It routes every finish through NavigationHelper, passing a back target. When a
 * subclass calls setupBilling, it connects to the billing service and reports owned SKUs through
 * the overridable onSkusLoaded hook. The flag is false for the setup-time query and true for a
 * purchase update.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.wheel.AdsHelper;
import app.game.mirario.wheel.NavigationHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.pellerio.adult.R;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

	public BillingClient billingClient;
    Purchase.PurchasesResult productResult;
	/**
	 * Passed to NavigationHelper.afterFinish on every finish; it is 3 unless finishWithResult
	 * stored another value, and goBack also uses 3.
	 */
	int backTarget=3;

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        List<String> skus = new ArrayList<>();
        // Code 0 means success; each purchase contributes its d() value, and the true flag lets
        // subclasses tell an update apart from the setup-time query.
        if (responseCode == 0) {
            for (Purchase purchase : purchases) {
                skus.add(purchase.d());
            }
            onSkusLoaded(skus,true);
        } else if (responseCode == 1) {
            // user canceled the purchase flow
            Log.i("BaseActivity", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BaseActivity", "onPurchasesUpdated() got unknown resultCode : " + responseCode);
        }
    }

    public void finishWithResult(View v, int target) {
		// The target is stored before finish runs, because finish reads backTarget only after the
		// activity has finished.
		this.backTarget = target;
		NavigationHelper.beforeFinish(this);
        this.finish();
	}
    public void onSkusLoaded(List<String> productResult, boolean isPurchased){};

	@Override
	public void finish() {

		// Hides the keyboard while the focused view still exists, then calls super.finish, and
		// only after that lets NavigationHelper act on the target.
		hideKeyboard();
		super.finish();
		NavigationHelper.afterFinish(this, backTarget);
	}

	public void goBack(View v) {
		finishWithResult(v, 3);
	}
	public void hideKeyboard() {

		// Only hide when a view has focus
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void onBillingReady(){
	}

    /**
     * billingClient stays null until this runs; results arrive asynchronously through the state
     * listener below and through onPurchasesUpdated.
     */
    public void setupBilling(){
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection triggers the onBillingReady hook, which a successful setup
                // does not call.
                onBillingReady();
            }

            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == 0) {
                    List<String> skuList = new ArrayList<>();
                    // Keeps the query result in productResult and passes its SKUs with false; a
                    // nonzero setup code reports nothing at all.
                    productResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    for (Purchase pType : productResult.getPurchasesList()) {
                        skuList.add(pType.d());
                    }
                    onSkusLoaded(skuList,false);
                }
            }
        });
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
        	actionBar.setDisplayShowTitleEnabled(false);
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        // Passes whatever view the current layout holds under adView, which is null when that
        // layout has none.
        AdsHelper.showBanner(findViewById(R.id.adView));
        AdsHelper.init(getApplicationContext());
        AdsHelper.prepare(getApplicationContext(),null);
    }
}
