// Stand-in for com.facebook.CallbackManager (Facebook SDK). The stand-in LoginButton opens no
// Facebook screen, so no activity result is Facebook's: onActivityResult handles none.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Returns true when the result belonged to a Facebook screen and was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
