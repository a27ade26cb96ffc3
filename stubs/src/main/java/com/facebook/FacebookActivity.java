// Stand-in for the Facebook login screen: no Facebook server is asked. It signs in at once with a
// fresh token, makes it current and returns RESULT_OK; backing out returns RESULT_CANCELED.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString()));
        // No result Intent is set; the SDK's login screen returns one.
        setResult(RESULT_OK);
        finish();
    }
}
