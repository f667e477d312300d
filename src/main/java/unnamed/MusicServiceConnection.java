/*
 * Binding callback for the music service: on connect it takes the service from the local binder,
 * hands it to the activity and sets up the player controls; on disconnect it only logs.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Service.CaltaliaMusicService;

public class MusicServiceConnection implements ServiceConnection {
    final StartCaltaliaActivity activity;

    public MusicServiceConnection(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("MUSIC SERVICE", "connected");
        // The binder must be a LocalBinder, or this cast throws.
        StartCaltaliaActivity.setMusicService(activity, ((CaltaliaMusicService.LocalBinder) service).getService());
        StartCaltaliaActivity.initPlayerControls(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i("MUSIC SERVICE", "disconnected");
    }


}
