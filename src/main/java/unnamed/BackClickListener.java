/*
 * Click listener that routes a view click to the activity's back handling, so the view acts like
 * the system back key.
 */
package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;

public class BackClickListener implements View.OnClickListener {
    final StartCaltaliaActivity activity;

    public BackClickListener(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
