// Stand-in for com.google.android.gms.plus.Plus (Google+ API of Play services, not to be had
// here): the API, the login scope and the account API's clearDefaultAccount.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api API = new Api("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public interface Account {
        void clearDefaultAccount(GoogleApiClient client);
    }

    /** No default account is kept here, so clearing one only needs a connected client. */
    public static final Account AccountApi = new Account() {
        @Override
        public void clearDefaultAccount(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient must be connected.");
            }
        }
    };

    private Plus() {
    }
}
