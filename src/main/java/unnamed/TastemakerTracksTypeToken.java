/*
 * Captures List<Track> past erasure, so Gson deserializes each of a tastemaker playlist's tracks
 * as a Track.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Track;
import com.caltalia.Tasks.TastemakerPlaylistTask;

import java.util.List;

public class TastemakerTracksTypeToken extends TypeToken<List<Track>> {
    final TastemakerPlaylistTask task;

    public TastemakerTracksTypeToken(TastemakerPlaylistTask task) {
        this.task = task;
    }
}
