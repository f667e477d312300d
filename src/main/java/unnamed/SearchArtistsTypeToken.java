/*
 * Gson type token for a list of artists that also keeps a reference to the search container
 * fragment that created it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Fragments.Search.SearchContainerFragment;
import com.caltalia.Model.Artist;

import java.util.List;

// Carries the List<Artist> type for Gson deserialization
public class SearchArtistsTypeToken extends TypeToken<List<Artist>> {
    /**
     * The owner is stored only on this object. The type that getType reports comes entirely from
     * the generic argument of the superclass.
     */
    final SearchContainerFragment owner;

    public SearchArtistsTypeToken(SearchContainerFragment fragment) {
        this.owner = fragment;
    }
}
