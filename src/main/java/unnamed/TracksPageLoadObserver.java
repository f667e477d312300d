/*
 * Handles a page of popular tracks returned as JSON. The "tracks" array is parsed with Gson into
 * the fragment's track list and the cards are rebuilt. If the music service already holds tracks,
 * its list is replaced with the new one. A page shorter than pageSize, or a null response, marks
 * the end of pagination, and a null response also closes the pagination bar.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Fragments.Playlists.PlaylistsPopularTrackFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.CaltaliaMusicService;

import java.lang.reflect.Type;
import java.util.List;

public class TracksPageLoadObserver implements AsyncTaskObserver {
    final PlaylistsPopularTrackFragment fragment;
    final int pageSize;

    public TracksPageLoadObserver(PlaylistsPopularTrackFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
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
            // The type token subclass keeps the generic argument List<Track>, so Gson builds Track
            // objects instead of generic maps.
            Type listType = new TracksPageTypeToken(this).getType();
            // The parsed list replaces the fragment's tracks rather than adding to them. If
            // "tracks" is missing, object.get returns null, fromJson returns null, and the size
            // check below throws NullPointerException.
            PlaylistsPopularTrackFragment.setTracks(fragment, (List) gson.fromJson(object.get("tracks"), listType));
            PlaylistsPopularTrackFragment.callSetupCards(fragment);
            // The service's list is replaced only when it is non-empty. When the service holds no
            // tracks, it is left as it is.
            if(CaltaliaMusicService.getInstance().getTracks().size() != 0){
                CaltaliaMusicService.getInstance().setTracks(PlaylistsPopularTrackFragment.getTracks(fragment));
            }

            // A page shorter than requested means there is nothing more to load
            if(PlaylistsPopularTrackFragment.getTracks(fragment).size() < pageSize) {
                // For example, with pageSize 10 a response holding 7 tracks sets end reached, and
                // one holding 10 does not.
                PlaylistsPopularTrackFragment.setEndReached(fragment, true);
            }
        }else{
            Utils.paginationBarCloseTransition(PlaylistsPopularTrackFragment.getPaginationBar(fragment));
            PlaylistsPopularTrackFragment.setEndReached(fragment, true);
        }
    }
}
