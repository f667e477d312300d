/*
 * Receives a broadcast carrying a GCM token and starts a background task to register that token,
 * with an observer that holds this receiver, the token and the context.
 */
package com.caltalia.Misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltalia.R;
import com.caltalia.Tasks.RegisterGCMRegIdTask;

import unnamed.GcmRegistrationObserver;

public class RegisteredGCMReceiver extends BroadcastReceiver {

    private Intent intent;

    public RegisteredGCMReceiver(){

    }

    /**
     * Keeps an intent for outside code to read through getIntent; it is separate from the intent
     * that onReceive receives.
     */
    public RegisteredGCMReceiver(Intent intent){
        this.intent = intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra's key is the gcm_token string resource, so sender and receiver must use the
        // same resource.
        String token = intent.getStringExtra(context.getString(R.string.gcm_token));

        // register the token
        new RegisterGCMRegIdTask(context, new GcmRegistrationObserver(this, token, context)).execute(token);
    }

    public static Intent getIntent(RegisteredGCMReceiver r){
        return r.intent;
    }
}
