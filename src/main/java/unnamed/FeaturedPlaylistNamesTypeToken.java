/*
 * Captures List<String> as a runtime type so Gson can fill the list elements as strings.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Tasks.GetFeaturedPlaylistTask;

import java.util.List;

public class FeaturedPlaylistNamesTypeToken extends TypeToken<List<String>> {
    final GetFeaturedPlaylistTask task;

    public FeaturedPlaylistNamesTypeToken(GetFeaturedPlaylistTask task) {
        this.task = task;
    }
}
