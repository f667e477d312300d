/*
 * Resets a FeedPageFragment on swipe-to-refresh and requests items again, rebuilding the adapter
 * around the now-empty item list.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Fragments.Feed.FeedPageFragment;
import com.caltalia.Misc.Utils;

public class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FeedPageFragment fragment;
    
    public FeedRefreshListener(FeedPageFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onRefresh() {
        Log.d("Log","refresh");

        FeedPageFragment.setReachedEnd(this.fragment,false);
        FeedPageFragment.getItems(this.fragment).clear();
        // The old adapter is dropped from both the fragment and the RecyclerView before a new
        // FeedCardAdapter is built over the same, now cleared, list.
        FeedPageFragment.setAdapter(this.fragment,null);

        FeedPageFragment.getRecyclerView(this.fragment).setAdapter(null);
        FeedPageFragment.setAdapter(this.fragment,new FeedCardAdapter(this.fragment.getActivity(), FeedPageFragment.getItems(this.fragment)));
        FeedPageFragment.getRecyclerView(this.fragment).setAdapter(FeedPageFragment.getAdapter(this.fragment));
        FeedPageFragment.getLoadingBar(this.fragment).setVisibility(View.VISIBLE);
        this.fragment.onEndReached(0, 8);
        // The pagination bar is animated closed only when its translationY is nonzero.
        if(FeedPageFragment.getPaginationBar(this.fragment).getTranslationY()!=0){
            Utils.paginationBarCloseTransition(FeedPageFragment.getPaginationBar(this.fragment));
        }
    }

}
