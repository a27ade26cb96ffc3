// Stand-in for Google Play billing's Inventory: the store's details of the SKUs a query asked for.
package com.iap.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no purchases, unlike the real Inventory.
 */
public class Inventory {
    final Map<String, SkuDetails> mSkuMap = new HashMap<>();

    /** Null for a SKU the store has no details for. */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }
}
