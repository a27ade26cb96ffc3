// Stand-in for Account Kit's AccountKitLoginResult: what the phone login screen returns.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class that tests can build directly; in Account Kit this is an interface.
 */
public class AccountKitLoginResult implements Parcelable {
    private final AccessToken accessToken;
    private final String authorizationCode;
    private final boolean cancelled;
    private final AccountKitError error;

    public AccountKitLoginResult(AccessToken accessToken, String authorizationCode, boolean cancelled,
            AccountKitError error) {
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.cancelled = cancelled;
        this.error = error;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    public AccountKitError getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only token text and account id are parcelled; Account Kit's token also holds the app id
        // and refresh times.
        dest.writeString(accessToken == null ? null : accessToken.getToken());
        dest.writeString(accessToken == null ? null : accessToken.getAccountId());
        dest.writeString(authorizationCode);
        dest.writeInt(cancelled ? 1 : 0);
        dest.writeInt(error == null ? -1 : error.getErrorType().ordinal());
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        public AccountKitLoginResult createFromParcel(Parcel in) {
            String token = in.readString();
            String accountId = in.readString();
            String code = in.readString();
            boolean cancelled = in.readInt() == 1;
            int error = in.readInt();
            return new AccountKitLoginResult(token == null ? null : new AccessToken(token, accountId), code,
                    cancelled, error < 0 ? null : new AccountKitError(AccountKitError.Type.values()[error]));
        }

        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
