// Stand-in for Google Play's purchase screen. It answers unpaid: a cancelled result and no
// purchase. Only a test's own call sets paid; then it returns a purchase of the asked SKU with a
// fresh token, and as its signature a SHA-256 digest of the purchase JSON (no key signs here).
package com.iap.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONObject;

public class StoreActivity extends Activity {
    public static final String EXTRA_SKU = "sku";
    /** Whether the store takes payment; set by tests only. */
    public static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!paid) {
            setResult(RESULT_CANCELED);
        } else {
            String json = "{\"productId\":" + JSONObject.quote(getIntent().getStringExtra(EXTRA_SKU))
                    + ",\"purchaseToken\":\"" + UUID.randomUUID() + "\"}";
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
                setResult(RESULT_OK, new Intent()
                        .putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, json)
                        .putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, Base64.encodeToString(digest, Base64.NO_WRAP)));
            } catch (NoSuchAlgorithmException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
