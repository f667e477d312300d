/*
 * Adds each loaded page of tastemaker playlists to the fragment's list and refreshes the cards.
 * Pagination is marked as ended when a page is shorter than pageSize. If the fragment has no list,
 * the observer closes the pagination bar and marks the end instead. Either way the loading bar is
 * hidden.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Playlists.TastemakerPlaylistsPageFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.List;

public class TastemakerPlaylistsLoadObserver implements AsyncTaskObserver {
    final TastemakerPlaylistsPageFragment fragment;
    final int pageSize;

    public TastemakerPlaylistsLoadObserver(TastemakerPlaylistsPageFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object object) {
        handleLoadedPage((List)object);
    }


    public void handleLoadedPage(List list){
        if(TastemakerPlaylistsPageFragment.getPlaylists(fragment) != null) {
            // Adding to the existing list keeps every earlier page. A null page throws
            // NullPointerException in addAll, and an empty page adds nothing; with a positive
            // pageSize, an empty page also ends pagination.
            TastemakerPlaylistsPageFragment.getPlaylists(fragment).addAll(list);
            TastemakerPlaylistsPageFragment.refreshCards(fragment);

            // For example, with pageSize 6 a page of 4 playlists sets end reached, while a full
            // page of 6 leaves paging open for another load.
            if (list.size() < pageSize) {
                TastemakerPlaylistsPageFragment.setEndReached(fragment, true);
            }

            TastemakerPlaylistsPageFragment.getLoadingBar(fragment).setVisibility(View.GONE);
        }else{
            Utils.paginationBarCloseTransition(TastemakerPlaylistsPageFragment.getPaginationBar(fragment));
            TastemakerPlaylistsPageFragment.setEndReached(fragment, true);
            TastemakerPlaylistsPageFragment.getLoadingBar(fragment).setVisibility(View.GONE);
        }
    }
}
