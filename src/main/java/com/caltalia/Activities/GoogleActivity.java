/*
 * Lets the user pick a Google account, then connects an API client for it and can start token
 * retrieval. onCreate shows a centered spinner and launches the account picker with request code
 * 1. onActivityResult stores the chosen name and builds a client with the Plus API, the login
 * scope and connection callbacks given this activity. A later result for request code 0 starts
 * RetrieveTokenTask with the stored name. onCreate also sets the static instance field, which that
 * task receives, and onDisconnected clears the default account and disconnects only when the
 * client is connected.
 */
package com.caltalia.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.caltalia.Tasks.RetrieveTokenTask;

import unnamed.GoogleCallbackObserver;
import unnamed.GoogleConnectionCallbacks;

public class GoogleActivity extends Activity
{
    /**
     * Stays empty until the picker returns, and the request-code-0 path uses whatever name is
     * stored at that moment.
     */
    private String accountName = "";
    private GoogleApiClient apiClient;
    public static GoogleActivity instance;

    public static String getAccountName(GoogleActivity paramActivity) {
        return paramActivity.accountName;
    }

    public static GoogleApiClient getApiClient(GoogleActivity paramActivity) {
        return paramActivity.apiClient;
    }

    public static GoogleActivity getInstance() {
        if (instance == null) {
            instance = new GoogleActivity();
        }
        return instance;
    }

    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);

        // Any other result code is ignored, which leaves the spinner screen showing.
        if (paramInt2 == -1) {
            if (paramInt1 == 1) {
                // authAccount is the extra key under which the account picker returns the chosen
                // account name.
                accountName = paramIntent.getStringExtra("authAccount");
                GoogleApiClient.Builder localBuilder = new GoogleApiClient.Builder(this);
                localBuilder.addApi(Plus.API);
                localBuilder.addScope(Plus.SCOPE_PLUS_LOGIN);
                localBuilder.setAccountName(accountName);
                localBuilder.addConnectionCallbacks(new GoogleConnectionCallbacks(this));
                this.apiClient = localBuilder.build();
                this.apiClient.connect();
            } else if (paramInt1 == 0) {
                // Passes the static instance rather than this; both are the same object once
                // onCreate has run.
                new RetrieveTokenTask(instance, accountName, new GoogleCallbackObserver(this)).execute(new Void[0]);
            }
        }
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        instance = this;
        RelativeLayout localRelativeLayout = new RelativeLayout(this);
        ProgressBar localProgressBar = new ProgressBar(this);
        localRelativeLayout.addView(localProgressBar);
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localProgressBar.getLayoutParams();
        localLayoutParams.addRule(13, -1);
        localProgressBar.setLayoutParams(localLayoutParams);
        setContentView(localRelativeLayout);
        // Limits the picker to com.google accounts, and the true flag makes it prompt even when
        // only one such account exists.
        startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[] { "com.google" }, true, null, null, null, null), 1);
    }

    public void onDisconnected() {
        // Skips cleanup when the picker never returned (apiClient still null) or when the client
        // is not connected.
        if ((this.apiClient != null) && (this.apiClient.isConnected())) {
            Plus.AccountApi.clearDefaultAccount(this.apiClient);
            this.apiClient.disconnect();
        }
    }
}
