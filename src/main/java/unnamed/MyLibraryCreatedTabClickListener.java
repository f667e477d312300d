/*
 * Handles clicks on the Created tab. When createdPlaylists has entries, it shows the centre button
 * pressed and the side buttons plain, and copies createdPlaylists into activePlaylist. It then
 * copies activePlaylist into trackList, makes createdActive the only true tab flag, and notifies
 * the adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Adapters.MyLibraryCardAdapter;
import com.caltalia.R;

public class MyLibraryCreatedTabClickListener implements View.OnClickListener {
    final MyLibraryCardAdapter adapter;
    final RecyclerView.ViewHolder holder;


    public MyLibraryCreatedTabClickListener(MyLibraryCardAdapter myLibraryCardAdapter, RecyclerView.ViewHolder headerViewHolder) {
        this.adapter = myLibraryCardAdapter;
        holder = headerViewHolder;
    }

    @Override
    public void onClick(View v) {
        // A null or empty created list returns at once, so the buttons, flags and lists of the
        // current tab are left as they were.
        if (this.adapter.createdPlaylists == null
                || this.adapter.createdPlaylists.size() <= 0) {
            return;
        }

        ((MyLibraryCardAdapter.HeaderViewHolder) this.holder).allButton
                .setBackground(MyLibraryCardAdapter.getContext(this.adapter).getResources()
                        .getDrawable(R.drawable.library_tab_button_left));

        ((MyLibraryCardAdapter.HeaderViewHolder) this.holder).createdButton
                .setBackground(MyLibraryCardAdapter.getContext(this.adapter).getResources()
                        .getDrawable(R.drawable.library_tab_button_centre_pressed));

        ((MyLibraryCardAdapter.HeaderViewHolder) this.holder).likedButton
                .setBackground(MyLibraryCardAdapter.getContext(this.adapter).getResources()
                        .getDrawable(R.drawable.library_tab_button_right));

        this.adapter.activePlaylist.size();

        this.adapter.activePlaylist.clear();

        this.adapter.activePlaylist.addAll(adapter.createdPlaylists);

        this.adapter.allActive = false;
        this.adapter.createdActive = true;
        this.adapter.likedActive = false;

        this.adapter.trackList.clear();
        // trackList is copied from activePlaylist, which at this point holds just the created
        // playlists. The refill of activePlaylist must come first, or the previous tab's items
        // would be copied.
        this.adapter.trackList.addAll(adapter.activePlaylist);
        this.adapter.notifyDataSetChanged();
    }
}
