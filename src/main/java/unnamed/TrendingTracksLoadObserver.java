/*
 * Handles the trending tracks response. The "tracks" array is parsed with Gson into the fragment's
 * list, and the cards are set up. If the music service already holds tracks, its list is replaced.
 * A result of fewer than 5 tracks, or a null response, marks pagination as ended, and a null
 * response also closes the pagination bar.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Fragments.Playlists.PlaylistsTrendingTrackFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.CaltaliaMusicService;

import java.lang.reflect.Type;
import java.util.List;

public class TrendingTracksLoadObserver implements AsyncTaskObserver {
    final PlaylistsTrendingTrackFragment fragment;

    public TrendingTracksLoadObserver(PlaylistsTrendingTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object object) {
        handleTracksResponse((JsonObject)object);
    }


    public void handleTracksResponse(JsonObject object){
        if(object != null) {
            Gson gson = new Gson();
            // The token subclass keeps the List<Track> generic argument, so Gson produces Track
            // objects for each array element.
            Type listType = new TrendingTracksTypeToken(this).getType();
            // The parsed list replaces the fragment's tracks. A missing "tracks" key yields a null
            // list, and the size check below then throws NullPointerException.
            PlaylistsTrendingTrackFragment.setTracks(fragment, (List) gson.fromJson(object.get("tracks"), listType));

            PlaylistsTrendingTrackFragment.callSetupCards(fragment);
            // The service's list is replaced only when it already holds tracks. An empty service
            // list is left untouched.
            if(CaltaliaMusicService.getInstance().getTracks().size() != 0){
                CaltaliaMusicService.getInstance().setTracks(PlaylistsTrendingTrackFragment.getTracks(fragment));
            }
            PlaylistsTrendingTrackFragment.callSetupCards(fragment);

            // The end threshold here is fixed at 5 and does not depend on the request. For
            // example, 3 tracks ends pagination, and 5 or more leaves it open.
            if(PlaylistsTrendingTrackFragment.getTracks(fragment).size() < 5) {
                PlaylistsTrendingTrackFragment.setEndReached(fragment, true);
            }
        }else{
            Utils.paginationBarCloseTransition(PlaylistsTrendingTrackFragment.getPaginationBar(fragment));
            PlaylistsTrendingTrackFragment.setEndReached(fragment, true);
        }
    }
}
