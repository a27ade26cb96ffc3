// Stand-in for Account Kit's AccountKitConfiguration: how the login screen is to sign in.
package com.facebook.accountkit.ui;

import java.io.Serializable;

public class AccountKitConfiguration implements Serializable {
    private final LoginType loginType;
    private final AccountKitActivity.ResponseType responseType;

    private AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        this.loginType = loginType;
        this.responseType = responseType;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public AccountKitActivity.ResponseType getResponseType() {
        return responseType;
    }

    public static class AccountKitConfigurationBuilder {
        private final AccountKitConfiguration configuration;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            configuration = new AccountKitConfiguration(loginType, responseType);
        }

        /**
         * Returns the same object on every call, and this builder has no setters, unlike Account
         * Kit's.
         */
        public AccountKitConfiguration build() {
            return configuration;
        }
    }
}
