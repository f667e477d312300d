/*
 * Clears a GenrePageFragment's tracks on swipe-to-refresh, detaches its adapter and asks for items
 * again while the list is hidden.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import com.caltalia.Fragments.Genres.GenrePageFragment;
import com.caltalia.Misc.Utils;

public class GenreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GenrePageFragment fragment;

    public GenreRefreshListener(GenrePageFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onRefresh() {
        Log.d("Log","refresh");

        GenrePageFragment.setReachedEnd(this.fragment,false);
        GenrePageFragment.getTracks(this.fragment).clear();
        GenrePageFragment.setAdapter(this.fragment,null);

        // No new adapter is attached here, unlike the feed refresh. After this method the
        // RecyclerView holds a null adapter and is set to GONE.
        GenrePageFragment.getRecyclerView(this.fragment).setAdapter(null);
        GenrePageFragment.getLoadingBar(this.fragment).setVisibility(View.VISIBLE);
        this.fragment.onEndReached(0, 6);
        if(GenrePageFragment.getPaginationBar(this.fragment).getTranslationY()!=0){
            Utils.paginationBarCloseTransition(GenrePageFragment.getPaginationBar(this.fragment));
        }
        GenrePageFragment.getRecyclerView(this.fragment).setVisibility(View.GONE);
    }

}
