// Stand-in for com.google.android.gms.auth.GoogleAuthException (Google Play services sign-in, not
// to be had here): the failure of a token request.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
