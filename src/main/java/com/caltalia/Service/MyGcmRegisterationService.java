/*
 * Fetches a GCM token on the IntentService worker thread each time the service is started, unless
 * the stored gcm_reg_server flag is false. On success it broadcasts the token under the success
 * action. A failed fetch stores the flag as false, which makes later starts skip the fetch.
 */
package com.caltalia.Service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.caltalia.R;

import java.io.IOException;

/**
 * Obtains a GCM token for the server sender ID and broadcasts it
 */
public class MyGcmRegisterationService extends IntentService {


    /**
     * The system needs the no-argument constructor to instantiate the service. The name labels the
     * worker thread.
     */
    public MyGcmRegisterationService() {
        super("MyGcmRegisterationService");
    }

    public MyGcmRegisterationService(String name) {
        super(name);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String GCM_RegKey = getString(R.string.gcm_reg_server);
        InstanceID instanceID = InstanceID.getInstance(this);
        // The fetch runs when the flag is missing, as on first run, or when it is stored true.
        // Once a failure has stored false, every later call skips it, and nothing in this class
        // sets the flag back to true.
        if (!preferences.contains(GCM_RegKey) || preferences.getBoolean(GCM_RegKey, false)) {
            try {
                String senderID = getString(R.string.server_sender_id);
                // getToken blocks on network I/O, which is acceptable because onHandleIntent runs
                // off the main thread.
                String token = instanceID.getToken(senderID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                // The token is sent as the gcm_token extra. No broadcast is sent on failure.
                sendBroadcastExtra(getString(R.string.SERVER_SENDER_ID_SUCCESS), token, getString(R.string.gcm_token));
            } catch (IOException e) {
                e.printStackTrace();
                preferences.edit().putBoolean(GCM_RegKey, false).apply();
            }
        }
    }


    private void sendBroadcastExtra(String action, @Nullable String text, @Nullable String name) {
        Intent intent = new Intent(action);
        // The extra is added only when both text and name are non-null, so a null token still
        // sends the broadcast, just without the extra.
        if (text != null && name != null)
            intent.putExtra(name, text);
        sendBroadcast(intent);
    }
}
