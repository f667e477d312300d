// Stand-in for com.facebook.login.LoginManager (Facebook SDK, whose real login goes through
// Facebook's servers). No Facebook login succeeds unless a run or test has set one with
// setLoginResult; logOut clears it along with the current token and profile.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private LoginResult loginResult;
    private Profile profile;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Test and try hook: the result the next logins hand over, with the profile that becomes
     * current; null makes logins end in a cancel.
     */
    public static void setLoginResult(LoginResult result, Profile resultProfile) {
        synchronized (instance) {
            instance.loginResult = result;
            instance.profile = resultProfile;
        }
    }

    /** Ends a login (LoginButton's click): the set result as a success, or else a cancel. */
    public void logIn(FacebookCallback<LoginResult> callback) {
        LoginResult result;
        synchronized (this) {
            result = loginResult;
            if (result != null) {
                AccessToken.setCurrentAccessToken(result.getAccessToken());
                Profile.setCurrentProfile(profile);
            }
        }
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onCancel();
        }
    }

    public synchronized void logOut() {
        loginResult = null;
        profile = null;
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
