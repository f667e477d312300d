/*
 * Subclasses Gson's TypeToken so that the generic type List<Track> stays available at runtime for
 * deserializing JSON into a track list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Model.Track;

import java.util.List;

public class TrackListTypeToken extends TypeToken<List<Track>> {

    final HomeFragment homeFragment;

    public TrackListTypeToken(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
