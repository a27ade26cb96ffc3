// Stand-in for Google Play's in-app billing helper: no billing service is reached and no key is
// checked. The store's catalogue is what its caller puts in CATALOGUE; a purchase goes through
// StoreActivity, the store's screen, which answers unpaid unless a test sets it paid.
package com.iap.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /** The store's catalogue, SKU to details, as the store's caller gives it. */
    public static final Map<String, SkuDetails> CATALOGUE = new LinkedHashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mOwnedTokens = new HashSet<>();
    private boolean mDisposed;
    // set while a purchase waits for its result
    private OnIabPurchaseFinishedListener mPurchaseListener;
    private int mPurchaseRequestCode;

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /**
     * Reports success at once on the caller's thread, where the real helper binds Play's billing
     * service and answers only once connected.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List moreSkus,
            final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Only a waiting purchase blocks here, while the real helper also refuses during a query
        // or a consume; the inventory never holds owned purchases, which the real helper also
        // fetches.
        checkNotAsync("queryInventory");
        final Inventory inventory = new Inventory();
        for (Object sku : moreSkus) {
            if (querySkuDetails && CATALOGUE.containsKey(sku)) {
                inventory.mSkuMap.put((String) sku, CATALOGUE.get(sku));
            }
        }
        mHandler.post(new Runnable() {
            public void run() {
                // Disposal gives an error result here, where the real helper throws
                // IllegalStateException.
                if (mDisposed) {
                    listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "IAB helper disposed"), null);
                } else {
                    listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
                }
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        checkNotAsync("launchPurchaseFlow");
        mPurchaseListener = listener;
        mPurchaseRequestCode = requestCode;
        act.startActivityForResult(new Intent(act, StoreActivity.class).putExtra(StoreActivity.EXTRA_SKU, sku), requestCode);
    }

    /** Returns whether the result was the waiting purchase's; only then is its listener called. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mPurchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        String json = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        // Any unpaid or empty answer counts as user-cancelled and no signature is checked; the
        // real helper has separate error codes and rejects a purchase it cannot verify.
        if (resultCode != Activity.RESULT_OK || json == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
            return true;
        }
        try {
            Purchase purchase = new Purchase(json, data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
            mOwnedTokens.add(purchase.getToken());
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Failed to parse purchase data."), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotAsync("consume");
        final boolean owned = mOwnedTokens.remove(purchase.getToken());
        mHandler.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, owned
                        ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                        : new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Item not owned: " + purchase.getSku()));
            }
        });
    }

    public void dispose() throws IabAsyncInProgressException {
        checkNotAsync("dispose");
        mDisposed = true;
    }

    private void checkNotAsync(String operation) throws IabAsyncInProgressException {
        if (mPurchaseListener != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because a purchase is in progress.");
        }
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
