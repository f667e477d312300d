package com.caltalia.Misc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.caltalia.Service.MyGcmListenerService;

public
class GcmReceiver extends WakefulBroadcastReceiver
{
    @Override
    public
    void onReceive(Context context, Intent intent)
    {
        // Explicitly specify that MyGcmListenerService will
        // handle the intent.

        ComponentName comp = new ComponentName(context.getPackageName(), MyGcmListenerService.class
                .getName());
        // Lets the broadcast reach the app even while it is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));


    }

}
