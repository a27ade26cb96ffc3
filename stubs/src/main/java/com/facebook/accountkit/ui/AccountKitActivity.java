// Stand-in for Account Kit's phone login screen: no SMS is sent. It signs in at once with a fresh
// token and account id (or, for ResponseType.CODE, an authorization code), makes the token current
// and returns RESULT_OK with the result under "account_kit_log_in_result". Started without a
// configuration it returns an initialization error.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

import java.util.UUID;

public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        CODE, TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration =
                (AccountKitConfiguration) getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        AccountKitLoginResult result;
        if (configuration == null) {
            result = new AccountKitLoginResult(null, null, false,
                    new AccountKitError(AccountKitError.Type.INITIALIZATION_ERROR));
        } else if (configuration.getResponseType() == ResponseType.CODE) {
            result = new AccountKitLoginResult(null, UUID.randomUUID().toString(), false, null);
        } else {
            // Token and account id are fresh random values each time, so tests must read them back
            // from AccountKit rather than expect fixed ones.
            AccessToken token = new AccessToken(UUID.randomUUID().toString(),
                    Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits())));
            AccountKit.setCurrentAccessToken(token);
            result = new AccountKitLoginResult(token, null, false, null);
        }
        setResult(RESULT_OK, new Intent().putExtra("account_kit_log_in_result", result));
        finish();
    }
}
