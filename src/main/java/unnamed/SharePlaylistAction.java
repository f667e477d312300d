/*
 * Binds a playlist and a context once; each tap casts the context to the main activity and asks it
 * to share that playlist by its ID.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.Playlist;

public final class SharePlaylistAction implements View.OnClickListener {
    /**
     * getmPlaylistID is called on every tap rather than stored up front.
     */
    final Playlist playlist;
    final Context context;

    public SharePlaylistAction(Playlist playlist, Context context) {
        this.playlist = playlist;
        this.context = context;
    }

    /**
     * The context must be a StartCaltaliaActivity; any other context throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((StartCaltaliaActivity) context).sharePlaylist(playlist.getmPlaylistID());
    }
}
