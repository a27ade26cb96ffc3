// Stand-in for Google Play billing's SkuDetails: an item's title and price as the store lists it.
package com.iap.util;

public class SkuDetails {
    private final String mTitle;
    private final String mPrice;

    /**
     * Takes title and price directly, not the store's JSON.
     */
    public SkuDetails(String title, String price) {
        mTitle = title;
        mPrice = price;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    public String toString() {
        return "SkuDetails: " + mTitle + " " + mPrice;
    }
}
