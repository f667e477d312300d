/*
 * Gson type token for a list of tracks that keeps a reference to the trending page load observer
 * that created it. getType reports List<Track> from the superclass's generic argument.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Track;

import java.util.List;

// Carries the List<Track> type for Gson deserialization
class TrendingTracksPageTypeToken extends TypeToken<List<Track>> {
    final TrendingTracksPageLoadObserver owner;

    TrendingTracksPageTypeToken(TrendingTracksPageLoadObserver owner) {
        this.owner = owner;
    }
}
