package unnamed;

import android.content.Intent;

import com.caltalia.Activities.SplashActivity;
import com.caltalia.Activities.StartCaltaliaActivity;

public class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // StartCaltaliaActivity serves both cases: with a saved token it loads the user, without
        // one it shows the signed-out home, where sign-in is offered.
        Intent intent = new Intent(activity, StartCaltaliaActivity.class);
        activity.startActivity(intent);
        // Finished so Back from the main screen does not return to the splash.
        activity.finish();
    }
}
