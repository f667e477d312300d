/*
 * Gson type token for a list of tracks that also keeps a reference to the search container
 * fragment that created it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Fragments.Search.SearchContainerFragment;
import com.caltalia.Model.Track;

import java.util.List;

// Carries the List<Track> type for Gson deserialization
public class SearchTracksTypeToken extends TypeToken<List<Track>> {
    /**
     * The owner is stored only on this object. getType takes its List<Track> result from the
     * superclass's generic argument, not from this field.
     */
    final SearchContainerFragment owner;

    public SearchTracksTypeToken(SearchContainerFragment fragment) {
        this.owner = fragment;
    }
}
