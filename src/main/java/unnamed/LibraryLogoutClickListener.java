/*
 * Logs the user out by clearing every entry in the app's private preferences file, then starting
 * the login activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.Fragments.MyLibrary.MyLibraryFragment;
import com.caltalia.R;

public class LibraryLogoutClickListener implements View.OnClickListener {

    final MyLibraryFragment libraryFragment;

    public LibraryLogoutClickListener(MyLibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences settings = libraryFragment.getActivity().getSharedPreferences(libraryFragment.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, so the cleared preferences are saved before the login
        // screen starts.
        editor.clear().commit();
        Intent i = new Intent(libraryFragment.getActivity(), LoginActivity.class);
        // The login activity is started from the fragment, which must still be attached to its
        // activity.
        libraryFragment.startActivity(i);
    }

}
