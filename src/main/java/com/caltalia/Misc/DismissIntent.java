/*
 * Reports a dismissed notification to analytics: the type, title and message extras are read from
 * the broadcast and passed to MixpanelWrapper.
 */
package com.caltalia.Misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltalia.Network.MixpanelWrapper;

public
class DismissIntent extends BroadcastReceiver
{
    @Override
    public
    void onReceive(Context context, Intent intent)
    {
        // getStringExtra yields null for any missing extra, and that null is passed on unchanged.
        String presentationType = intent.getStringExtra("type");
        String presentationTitle = intent.getStringExtra("title");
        String presentationMessage = intent.getStringExtra("message");

        MixpanelWrapper wrapper = new MixpanelWrapper(context);
        wrapper.dismissedNotification(presentationType, presentationTitle, presentationMessage);
    }


}
