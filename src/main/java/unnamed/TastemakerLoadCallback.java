/*
 * Takes a tastemaker load result and either adds it to the page fragment's campaigns and shows the
 * page, or on null advances the fragment's page index and shows the spinner again.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.caltalia.Fragments.Tastemakers.TastemakersPageFragment;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.List;

public class TastemakerLoadCallback implements AsyncTaskObserver {

    final TastemakersPageFragment fragment;

    public TastemakerLoadCallback(TastemakersPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStarted() {
        // Not needed here
    }

    @Override
    public void onTaskCompleted(Object object) {
        // This is a raw List cast, so null reaches handleTastemakers as null and a non-List throws
        // ClassCastException.
        handleTastemakers((List)object);
    }


    public void handleTastemakers(List tastemakerList) {
        // Appends rather than replaces, so each completed load adds to the campaigns already held.
        // A null list skips addAll and goes to the retry branch.
        if (tastemakerList != null) {
            TastemakersPageFragment.getCampaigns(fragment).addAll(tastemakerList);
            TastemakersPageFragment.getLoadingProgressBar(fragment).setVisibility(View.GONE);
            TastemakersPageFragment.getPageScrollView(fragment).setVisibility(View.VISIBLE);
            fragment.populateTastemakersPage();
        } else {
            // The retry branch runs only while the page index is below 4; at 4 or above a null
            // result changes nothing and logs nothing. This branch only steps the index and
            // toggles views and starts no load itself.
            if (TastemakersPageFragment.getPageIndex(fragment) < 4) {
                TastemakersPageFragment.nextPageIndex(fragment);
                Log.e("Error", "Tastemaker list isn't being returned properly");
                TastemakersPageFragment.getLoadingProgressBar(fragment).setVisibility(View.VISIBLE);
                TastemakersPageFragment.getPageScrollView(fragment).setVisibility(View.GONE);
            }
        }
    }
}
