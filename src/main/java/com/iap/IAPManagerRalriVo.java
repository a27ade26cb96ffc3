/*
 * Wraps the IabHelper billing helper for the game. onCreate starts setup and, on success, fills
 * the product id list. getListItem queries details for those ids, and the inventory listener sends
 * titles and prices to the game's native bridge as JSON arrays. purchaseItem launches a purchase
 * by list index; the purchase listener passes the signature and receipt to the bridge and then
 * consumes the purchase. The host must forward onActivityResult so the flow can finish, and after
 * onDestroy nulls mHelper, purchaseItem and getListItem do nothing and onActivityResult returns
 * false.
 */
package com.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iap.util.IabHelper;
import com.iap.util.IabResult;
import com.iap.util.Inventory;
import com.iap.util.Purchase;
import com.ralrivo.vip.RalriVoGame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IAPManagerRalriVo {
	private final String TAG = IAPManagerRalriVo.class.getSimpleName();
	
	/**
	 * Null until onCreate and again after onDestroy, and each public call checks it first.
	 */
	public IabHelper mHelper;

	public String iap_key31238RalriVoVip908123 = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	/**
	 * Ids in a fixed order: purchaseItem's index and the positions in the title and price arrays
	 * both follow this list.
	 */
	public List<String> SKU_ITEMS = new ArrayList<>();
	
	private Context mContext;
	/**
	 * Id of the latest purchaseItem request, read by the consume listener.
	 */
	private String ITEM_SKU = "";

	public IAPManagerRalriVo(Context context) {
		mContext = context;
	}

	public void onCreate() {
		mHelper = new IabHelper(mContext, iap_key31238RalriVoVip908123);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				} else {
					Log.d(TAG, "In-app Billing is set up OK");
					
					SKU_ITEMS.add("sieuhvip.and.golditem.pack1");			
					SKU_ITEMS.add("sieuhvip.and.golditem.pack2");
					SKU_ITEMS.add("sieuhvip.and.golditem.pack3");
					SKU_ITEMS.add("sieuhvip.and.golditem.pack4");
					SKU_ITEMS.add("sieuhvip.and.golditem.pack5");
				}
			}
		});
	}
	
	public void purchaseItem(int item) {
		Log.d("buyItem", Integer.toString(item));
		// Valid indices run from 0 to size minus 1, so with five ids both 5 and -1 return with no
		// purchase, as does any index while the list is still empty.
		if (item >= SKU_ITEMS.size() || item < 0) {
			return;
		}

		ITEM_SKU = SKU_ITEMS.get(item);

		if (mHelper != null) {
			try {
				// The context must be an Activity for this cast, and 10001 is the request code the
				// result comes back under.
				mHelper.launchPurchaseFlow((Activity) mContext, ITEM_SKU, 10001, mPurchaseFinishedListener, "");
			} catch (IabHelper.IabAsyncInProgressException e) {
				Log.e(TAG, "BUY IAP ERROR");
				Log.e(TAG, "exception", e);
			} catch (Exception e) {
				Log.e(TAG, "BUY IAP ERROR");
				Log.e(TAG, "exception", e);
			}
		}
	}

	public void getListItem() {
		if(mHelper != null){
			try {
				// Fills the same ids as setup when the query runs before setup has added them.
				if(SKU_ITEMS.size() == 0){
					SKU_ITEMS.add("sieuhvip.and.golditem.pack1");			
					SKU_ITEMS.add("sieuhvip.and.golditem.pack2");
					SKU_ITEMS.add("sieuhvip.and.golditem.pack3");
					SKU_ITEMS.add("sieuhvip.and.golditem.pack4");
					SKU_ITEMS.add("sieuhvip.and.golditem.pack5");
				}
				Log.d(TAG, "QUERY LIST IAP ITEMS");
				mHelper.queryInventoryAsync(true, SKU_ITEMS, mGotInventoryListener);
			} catch (IabHelper.IabAsyncInProgressException e) {
				Log.e(TAG, "QUERY LIST IAP ERROR");
				Log.e(TAG, "exception", e);
			} catch (Exception e) {
				Log.e(TAG, "QUERY LIST IAP ERROR");
				Log.e(TAG, "exception", e);
			}
		}
	}
	
	public void onDestroy() {
		if(mHelper != null){
			try {
				// dispose can throw while an async operation is running, but mHelper is cleared
				// either way.
				mHelper.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}
		mHelper = null;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		 if (mHelper == null) {
			 return false;
		 }
    	 // True means the helper consumed this result, so the host should not handle it again.
    	 return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// A null purchase ends the callback with nothing sent to the game.
			if (purchase != null) {
				Log.d(TAG, "onIabPurchaseFinished => " + purchase.getSku());
				if (result.isFailure()) {
					Log.d(TAG, "onIabPurchaseFinished -> isFailure");
					return;
				} else {
					Log.d(TAG, "onIabPurchaseFinished -> success");

					String signature = purchase.getSignature();
					String receipt = purchase.getOriginalJson();
					
					// JSONArray turns this into a two-element array with the signature first and
					// the original JSON receipt second.
					List iap_items = new ArrayList();
					iap_items.add(signature);
					iap_items.add(receipt);

					JSONArray responseJSON = new JSONArray(iap_items);

					// The game gets the pair under code 20 before consumption starts, so it
					// receives it even if consuming fails.
					RalriVoGame.mainActivity.nativeCall31238RalriVoVip908123(20, responseJSON.toString());

					try {
						mHelper.consumeAsync(purchase, mOnConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						Log.d(TAG, "BUY IAP ERROR");
						Log.d(TAG, "exception", e);
					}
				}
			}
		}
	};
	
	IabHelper.OnConsumeFinishedListener mOnConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "mOnConsumeFinishedListener: " + result);
			if (result.isFailure()) {
				Log.d(TAG, "Error consuming");
			} else {
				// Success is logged only for the id of the last purchaseItem call.
				if (purchase.getSku().equals(ITEM_SKU)) {
					Log.d(TAG, "Successful consuming");
				}
			}
		}
	};
	
	public IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (!result.isSuccess() || mHelper == null) {
				// On failure, or after onDestroy, code 8 goes out with an empty string.
				RalriVoGame.mainActivity.nativeCall31238RalriVoVip908123(8, "");
			} else {
				ArrayList catalogTitle = new ArrayList();
				ArrayList catalogPrice = new ArrayList();
				
				Log.d(TAG, "Got iaps!");
				// Ids without details are skipped, so titles and prices stay paired by position
				// but can be shorter than SKU_ITEMS; if pack2 has no details, element 1 belongs to
				// pack3.
				for (int i = 0; i < SKU_ITEMS.size(); i++) {
					String checkSKU = SKU_ITEMS.get(i);
					if(inventory.getSkuDetails(checkSKU) != null){
						Log.d(TAG, "SKU = " + checkSKU);
						Log.d(TAG, "SKU " + checkSKU +"= " + inventory.getSkuDetails(checkSKU));
						
						catalogTitle.add(inventory.getSkuDetails(checkSKU).getTitle());
						catalogPrice.add(inventory.getSkuDetails(checkSKU).getPrice());
						
					}else{
						Log.d(TAG, "SKU RETURNED NULL " + checkSKU);
					}
				}
				
				// Nothing is sent when no id returned details.
				if(catalogTitle.size() > 0){
					JSONArray catalogTitleJSON = new JSONArray(catalogTitle);
					RalriVoGame.mainActivity.nativeCall31238RalriVoVip908123(6, catalogTitleJSON.toString());

					JSONArray catalogPriceJSON = new JSONArray(catalogPrice);
					RalriVoGame.mainActivity.nativeCall31238RalriVoVip908123(7, catalogPriceJSON.toString());
				}
			}
		}
	};
	
}
