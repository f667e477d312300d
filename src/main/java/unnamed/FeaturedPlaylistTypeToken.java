/*
 * Captures Playlist as a runtime type argument, so Gson can deserialize a single featured
 * playlist.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Playlist;
import com.caltalia.Tasks.GetFeaturedPlaylistTask;

public class FeaturedPlaylistTypeToken extends TypeToken<Playlist> {
    final GetFeaturedPlaylistTask task;

    public FeaturedPlaylistTypeToken(GetFeaturedPlaylistTask task) {
        this.task = task;
    }
}
