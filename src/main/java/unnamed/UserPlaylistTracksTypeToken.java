/*
 * Captures List<Track> past erasure, so Gson deserializes each of a user playlist's tracks as a
 * Track.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Track;
import com.caltalia.Tasks.GetUserPlaylistTask;

import java.util.List;

public class UserPlaylistTracksTypeToken extends TypeToken<List<Track>> {
    final GetUserPlaylistTask task;

    public UserPlaylistTracksTypeToken(GetUserPlaylistTask task) {
        this.task = task;
    }
}
