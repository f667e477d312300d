package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Track;

import java.util.List;

// Carries the List<Track> type for Gson deserialization
class TrendingTracksTypeToken extends TypeToken<List<Track>> {
    /**
     * getType() does not read this field; Gson needs only the List<Track> type.
     */
    final TrendingTracksLoadObserver owner;

    TrendingTracksTypeToken(TrendingTracksLoadObserver owner) {
        this.owner = owner;
    }
}
