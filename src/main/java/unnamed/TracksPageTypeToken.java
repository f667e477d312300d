package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Track;

import java.util.List;

// Carries the List<Track> type for Gson deserialization
class TracksPageTypeToken extends TypeToken<List<Track>> {
    /**
     * getType() does not read this field; Gson needs only the List<Track> type.
     */
    final TracksPageLoadObserver owner;

    TracksPageTypeToken(TracksPageLoadObserver owner) {
        this.owner = owner;
    }
}
