/*
 * Merges each loaded page of a collection's tracks into the page fragment's stored collection,
 * refreshes its list and keeps the music service's track list in step with it. An empty page, or
 * one shorter than pageSize, sets the fragment's loading flag to true.
 */
package unnamed;

import com.caltalia.Fragments.MyLibrary.MyCollectionPageFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.CaltaliaMusicService;

public class CollectionPageObserver implements AsyncTaskObserver {

    final MyCollectionPageFragment pageFragment;
    final int pageSize;

    public CollectionPageObserver(MyCollectionPageFragment pageFragment, int pageSize) {
        this.pageFragment = pageFragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onTaskCompleted(Object task) {
        // Throws ClassCastException unless the task result is a CaltaliaCollection.
        appendCollectionTracks((CaltaliaCollection) task);
    }

    @Override
    public void onTaskStarted() {

    }

    public void appendCollectionTracks(CaltaliaCollection toJson) {
        if (toJson.getTracks().size() > 0) {
            if (MyCollectionPageFragment.getCollection(pageFragment) == null) {
                // The first page's object becomes the stored collection, so later pages are added
                // into its own track list.
                MyCollectionPageFragment.setCollection(pageFragment, toJson);
            } else {
                MyCollectionPageFragment.getCollection(pageFragment).getTracks().addAll(toJson.getTracks());
            }
            MyCollectionPageFragment.refreshRecyclerView(pageFragment);
            // The service's tracks are replaced only when it already holds some; an empty service
            // list is left untouched.
            if (CaltaliaMusicService.getInstance().getTracks().size() != 0) {
                CaltaliaMusicService.getInstance().setTracks(MyCollectionPageFragment.getCollection(pageFragment).getTracks());
            }
            // A page smaller than pageSize is taken as the last one: with pageSize 20, a page of 7
            // tracks sets the flag.
            if (toJson.getTracks().size() < pageSize) {
                MyCollectionPageFragment.setLoadingInProgress(pageFragment, true);
            }
        } else {
            // Empty page: the pagination bar is closed and the flag set, without refreshing the
            // list.
            Utils.paginationBarCloseTransition(MyCollectionPageFragment.getPaginationBar(pageFragment));
            MyCollectionPageFragment.setLoadingInProgress(pageFragment, true);
        }
    }
}
