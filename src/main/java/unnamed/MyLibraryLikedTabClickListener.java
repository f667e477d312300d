/*
 * Handles clicks on the Liked tab. When likedPlaylists has entries, it shows the right button
 * pressed and removes from likedPlaylists every entry whose ID also appears in createdPlaylists.
 * It copies what remains into activePlaylist and then into trackList, and prints each title to
 * standard output. Last, it makes likedActive the only true tab flag and notifies the adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Adapters.MyLibraryCardAdapter;
import com.caltalia.R;

public class MyLibraryLikedTabClickListener implements View.OnClickListener {
    final MyLibraryCardAdapter adapter;
    final RecyclerView.ViewHolder holder;

    public MyLibraryLikedTabClickListener(MyLibraryCardAdapter myLibraryCardAdapter, RecyclerView.ViewHolder headerViewHolder) {
        this.adapter = myLibraryCardAdapter;
        holder = headerViewHolder;
    }

    @Override
    public void onClick(View v) {

        // A null or empty liked list returns before anything is changed.
        if (this.adapter.likedPlaylists == null
                || this.adapter.likedPlaylists.size() <= 0) {
            return;
        }

        ((MyLibraryCardAdapter.HeaderViewHolder) this.holder).allButton
                .setBackground(MyLibraryCardAdapter.getContext(this.adapter).getResources()
                        .getDrawable(R.drawable.library_tab_button_left));

        ((MyLibraryCardAdapter.HeaderViewHolder) this.holder).createdButton
                .setBackground(MyLibraryCardAdapter.getContext(this.adapter).getResources()
                        .getDrawable(R.drawable.library_tab_button_centre));

        ((MyLibraryCardAdapter.HeaderViewHolder) this.holder).likedButton
                .setBackground(MyLibraryCardAdapter.getContext(this.adapter).getResources()
                        .getDrawable(R.drawable.library_tab_button_right_pressed));

        this.adapter.activePlaylist.size();

        this.adapter.activePlaylist.clear();

        // remove the duplicate items
        for (int i = 0; i < adapter.likedPlaylists.size(); i++) {
            // Each liked ID is compared, ignoring case, with the created IDs until the first
            // match. Matches are removed from the adapter's own likedPlaylists list.
            String likedplID = adapter.likedPlaylists.get(i).getmPlaylistID();

            boolean isDup = false;
            // Precondition: createdPlaylists must be non-null, because size() is called on it
            // here.
            for (int j = 0; j < adapter.createdPlaylists.size(); j++) {
                if (likedplID
                        .equalsIgnoreCase(adapter.createdPlaylists.get(j).getmPlaylistID())) {
                    isDup = true;
                    break;
                }
            }
            if (isDup == true) {
                // After remove(i), the next entry shifts into index i, and i-- makes the loop test
                // it instead of skipping it. For example, take liked [A,B,C] where B is also a
                // created playlist: at i=1, B is removed and C moves to index 1. i drops to 0, and
                // the loop's i++ brings it back to 1, so C is tested.
                adapter.likedPlaylists.remove(i);
                i--;
            }
        }

        this.adapter.activePlaylist.addAll(adapter.likedPlaylists);

        for (int i = 0; i < this.adapter.activePlaylist.size(); i++) {
            String plTitle = adapter.activePlaylist.get(i).getmPlaylistTitle();
            System.out.println("YOLO:" + plTitle);
        }

        this.adapter.trackList.clear();

        this.adapter.trackList.addAll(adapter.activePlaylist);

        this.adapter.allActive = false;
        this.adapter.createdActive = false;
        this.adapter.likedActive = true;
        this.adapter.notifyDataSetChanged();
    }
}
