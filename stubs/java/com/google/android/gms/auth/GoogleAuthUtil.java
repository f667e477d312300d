// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (Google Play services sign-in, not to be
// had here). No Google account exists and no token is handed out unless a run or test sets one
// with setAccountToken; nothing is sent to Google.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private static String accountName;
    private static String token;

    private GoogleAuthUtil() {
    }

    /**
     * Test and try hook: the Google account on this device and the token getToken hands out for
     * it. Null for either leaves no account signed in.
     */
    public static synchronized void setAccountToken(String account, String accountToken) {
        accountName = account;
        token = accountToken;
    }

    /** Returns the token set for this account; any other account, or none set, fails. */
    public static synchronized String getToken(Context context, String account, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (account == null || !account.equals(accountName) || token == null) {
            throw new GoogleAuthException("No token for the Google account " + account);
        }
        return token;
    }

    /** A spent token is not handed out again. */
    public static synchronized void invalidateToken(Context context, String spentToken) {
        if (spentToken != null && spentToken.equals(token)) {
            token = null;
        }
    }
}
