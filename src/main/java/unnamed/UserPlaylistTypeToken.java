/*
 * Captures Playlist as a runtime type argument, so Gson can deserialize a user's playlist.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Playlist;
import com.caltalia.Tasks.GetUserPlaylistTask;

public class UserPlaylistTypeToken extends TypeToken<Playlist> {
    final GetUserPlaylistTask task;

    public UserPlaylistTypeToken(GetUserPlaylistTask task) {
        this.task = task;
    }
}
