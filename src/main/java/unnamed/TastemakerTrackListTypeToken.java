/*
 * Gson TypeToken subclass that captures List<Track> as a generic type for deserialization, also
 * holding the page fragment.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Fragments.Tastemakers.TastemakersPageFragment;
import com.caltalia.Model.Track;

import java.util.List;

public class TastemakerTrackListTypeToken extends TypeToken<List<Track>> {

    final TastemakersPageFragment fragment;

    public TastemakerTrackListTypeToken(TastemakersPageFragment fragment) {
        this.fragment = fragment;
    }
}
