/*
 * Captures Playlist as a runtime type argument, so Gson can deserialize a tastemaker playlist.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Playlist;
import com.caltalia.Tasks.TastemakerPlaylistTask;

public class TastemakerPlaylistTypeToken extends TypeToken<Playlist> {
    final TastemakerPlaylistTask task;

    public TastemakerPlaylistTypeToken(TastemakerPlaylistTask task) {
        this.task = task;
    }
}
