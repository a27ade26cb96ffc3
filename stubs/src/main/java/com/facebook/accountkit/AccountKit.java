// Stand-in for Facebook Account Kit: no server is asked. The phone login screen
// (ui.AccountKitActivity) signs in and makes its token current.
package com.facebook.accountkit;

public final class AccountKit {
    private static AccessToken currentAccessToken;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public static void logOut() {
        currentAccessToken = null;
    }
}
