// Stand-in for the Facebook SDK's LoginManager: starts the login screen (FacebookActivity) for a
// result and turns that result into the registered callback's onSuccess, onCancel or onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    private static LoginManager instance;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            public void onActivityResult(int resultCode, Intent data) {
                // Success is judged by the current token, not by the result Intent as in the SDK;
                // RESULT_OK with no token, or any other code, ends in onError.
                AccessToken token = AccessToken.getCurrentAccessToken();
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK && token != null) {
                    callback.onSuccess(new LoginResult(token));
                } else {
                    callback.onError(new FacebookException("Login failed with result " + resultCode));
                }
            }
        });
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("login_behavior", loginBehavior.name()), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        // Only the token is cleared; the SDK's logout also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
