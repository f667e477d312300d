/*
 * Logs the user out by wiping the app's private preferences file, named by the caltalia_prefs
 * string resource, and then starting LoginActivity from the feed fragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.Fragments.Feed.FeedPageFragment;
import com.caltalia.R;

public class LogoutClickListener implements View.OnClickListener {
    final FeedPageFragment fragment;

    public LogoutClickListener(FeedPageFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        // clear() removes every key in this file, and commit() writes it synchronously before
        // LoginActivity starts.
        SharedPreferences preferences = this.fragment.getActivity().getSharedPreferences(this.fragment.getString(R.string.caltalia_prefs),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().commit();


        // The intent carries no flags, so the current activity stays on the back stack beneath
        // LoginActivity.
        Intent i = new Intent(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.startActivity(i);
    }

}
