/*
 * Captures List<Track> past erasure, so Gson builds Track elements rather than generic maps.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Track;
import com.caltalia.Tasks.FeedTask;

import java.util.List;

public class FeedTracksTypeToken extends TypeToken<List<Track>> {
    final FeedTask task;

    public FeedTracksTypeToken(FeedTask task) {
        this.task = task;
    }
}
