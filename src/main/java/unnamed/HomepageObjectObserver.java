/*
 * Receives the homepage JSON and stores it on the home fragment. It then populates the page,
 * leaves an already populated page alone or, on a null result, shows the loading bar and requests
 * the data again while the fragment's page index is below 4.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Observers.AsyncTaskObserver;

public class HomepageObjectObserver implements AsyncTaskObserver {

    final HomeFragment homeFragment;

    public HomepageObjectObserver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }


    @Override
    public void onTaskCompleted(Object task) {
        // Throws ClassCastException unless the result is a Gson JsonObject or null.
        handleHomepageObject((JsonObject) task);
    }

    @Override
    public void onTaskStarted() {

    }

    public void handleHomepageObject(JsonObject toJsonToObject) {
        // Stored before any check, so a null result is stored too.
        HomeFragment.setHomePageObject(homeFragment, toJsonToObject);

        // A null response triggers a reload; a valid response leaves an already populated page as it is.
        if (toJsonToObject != null && homeFragment.populated) {
            return;
        }
        if (toJsonToObject == null) {
            // retry loading a limited number of times
            if (HomeFragment.getPageIndex(homeFragment) < 4) {
                // Each null result advances the index before reloading; if the index starts at 0,
                // at most four reloads are made (indexes 0 to 3) before a null result just
                // returns.
                HomeFragment.nextPageIndex(homeFragment);
                Log.e("Error", "homepage object is null");
                HomeFragment.getLoadingProgressBar(homeFragment).setVisibility(View.VISIBLE);
                HomeFragment.getPageScrollView(homeFragment).setVisibility(View.GONE);
                homeFragment.startHomepageObjectInitiator();
            }
            return;
        }

        // Swaps the loading bar for the scroll view before the page is filled.
        HomeFragment.getLoadingProgressBar(homeFragment).setVisibility(View.GONE);
        HomeFragment.getPageScrollView(homeFragment).setVisibility(View.VISIBLE);
        homeFragment.populateHomePage();
    }

}
