/*
 * Captures Playlist as a runtime type argument, so Gson can deserialize playlist JSON.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Playlist;
import com.caltalia.Tasks.PlaylistTask;

public class PlaylistTypeToken extends TypeToken<Playlist> {
    final PlaylistTask task;

    public PlaylistTypeToken(PlaylistTask task) {
        this.task = task;
    }
}
