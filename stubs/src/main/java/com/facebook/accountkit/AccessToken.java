// Stand-in for Account Kit's AccessToken: a phone login's token and account id.
package com.facebook.accountkit;

public class AccessToken {
    private final String token;
    private final String accountId;

    public AccessToken(String token, String accountId) {
        this.token = token;
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }
}
