package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Fragments.Tastemakers.TastemakersPageFragment;
import com.caltalia.Model.Track;

import java.util.List;

/**
 * Subclassing keeps List<Track> visible at runtime, so Gson can parse a typed list.
 */
public class TrackListTypeToken2 extends TypeToken<List<Track>> {

    final TastemakersPageFragment fragment;

    public TrackListTypeToken2(TastemakersPageFragment fragment) {
        this.fragment = fragment;
    }
}
