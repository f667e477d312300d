/*
 * Runs a new GoogleTokenTask from the activity once the Google API client connects. If the
 * connection is suspended, it asks the activity's client to connect again.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.caltalia.SocialNetworks.GoogleActivity;

public class GoogleActivityConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final GoogleActivity activity;

    public GoogleActivityConnectionCallbacks(GoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(Bundle bundle) {
        activity.new GoogleTokenTask().execute();
    }

    @Override
    public void onConnectionSuspended(int i) {
        GoogleActivity.getGoogleClient(this.activity).connect();
    }


}
