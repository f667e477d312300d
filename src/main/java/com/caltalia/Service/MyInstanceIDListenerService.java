package com.caltalia.Service;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Class to listen to gcm token refresh for an app
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService
{
    /**
     * Runs the registration service again to fetch a new token.
     */
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, MyGcmRegisterationService.class);
        startService(intent);
    }
}
