/*
 * Handles clicks on the library header's All tab. When the adapter has playlists, it shows the All
 * button pressed and the other two buttons plain. It then refills the adapter's activePlaylist and
 * trackList from masterPlaylists and sets the tab flags so that only allActive is true. Last, it
 * notifies the adapter so the rows are rebound.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Adapters.MyLibraryCardAdapter;
import com.caltalia.R;

public class MyLibraryAllTabClickListener implements View.OnClickListener {
    final MyLibraryCardAdapter adapter;
    final RecyclerView.ViewHolder holder;

    public MyLibraryAllTabClickListener(MyLibraryCardAdapter myLibraryCardAdapter, RecyclerView.ViewHolder headerViewHolder) {
        this.adapter = myLibraryCardAdapter;
        holder = headerViewHolder;
    }

    @Override
    public void onClick(View v) {
        // If trackList is null or masterPlaylists is empty, the click returns before any button or
        // list changes, so the previous tab stays selected.
        if (this.adapter.trackList == null
                || this.adapter.masterPlaylists.size() <= 0) {
            return;
        }

        ((MyLibraryCardAdapter.HeaderViewHolder) this.holder).allButton
                .setBackground(MyLibraryCardAdapter.getContext(this.adapter).getResources()
                        .getDrawable(R.drawable.library_tab_button_left_pressed));

        ((MyLibraryCardAdapter.HeaderViewHolder) this.holder).createdButton
                .setBackground(MyLibraryCardAdapter.getContext(this.adapter).getResources()
                        .getDrawable(R.drawable.library_tab_button_centre));

        ((MyLibraryCardAdapter.HeaderViewHolder) this.holder).likedButton
                .setBackground(MyLibraryCardAdapter.getContext(this.adapter).getResources()
                        .getDrawable(R.drawable.library_tab_button_right));

        this.adapter.activePlaylist.size();

        // Clearing before addAll replaces the previous tab's contents instead of appending to
        // them.
        this.adapter.activePlaylist.clear();

        this.adapter.activePlaylist.addAll(adapter.masterPlaylists);

        this.adapter.allActive = true;
        this.adapter.createdActive = false;
        this.adapter.likedActive = false;

        // trackList is filled from masterPlaylists as well, so after this click both lists hold
        // the same items in the same order.
        this.adapter.trackList.clear();
        this.adapter.trackList.addAll(adapter.masterPlaylists);
        this.adapter.notifyDataSetChanged();
    }
}
