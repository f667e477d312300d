/*
 * Observer for the search request: it marks the container as loading when the task starts, and on
 * completion stores the JSON result on the container and builds the tab pager.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.caltalia.Fragments.Search.SearchContainerFragment;
import com.caltalia.Observers.AsyncTaskObserver;

public class SearchContainerTaskObserver implements AsyncTaskObserver {
    final SearchContainerFragment fragment;

    public SearchContainerTaskObserver(SearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStarted() {
        SearchContainerFragment.setLoading(fragment, true);
    }

    @Override
    public void onTaskCompleted(Object object) {
        // A result that is not a JsonObject throws ClassCastException here, while null passes
        // through to setSearchData unchanged.
        handleSearchResponse((JsonObject)object);
    }

    public void handleSearchResponse(JsonObject object){
        // The data is stored on the container before the pager is built, so it is already in place
        // when createTabViewPager runs.
        SearchContainerFragment.setSearchData(fragment, object);
        fragment.createTabViewPager();
    }
}
