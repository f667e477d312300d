/*
 * Lets Gson recover the List<Track> type, which TypeToken reads from this subclass's declared
 * generic superclass.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Track;

import java.util.List;

class PopularTracksTypeToken extends TypeToken<List<Track>> {

    final PopularTracksObserver observer;

    PopularTracksTypeToken(PopularTracksObserver observer) {
        this.observer = observer;
    }

}
