/*
 * Turns a finished popular-tracks request into fragment state. For a non-null JSON result, Gson
 * parses the tracks array into a List<Track> that replaces the fragment's tracks. A null result
 * closes the pagination bar and stops further loading.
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

public class PopularTracksObserver implements AsyncTaskObserver {

    final PlaylistsPopularTrackFragment fragment;

    public PopularTracksObserver(PlaylistsPopularTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskCompleted(Object o) {
        applyPopularTracks((JsonObject) o);
    }

    @Override
    public void onTaskStarted() {

    }

    public void applyPopularTracks(JsonObject result) {
        if (result != null) {
            Gson gson = new Gson();
            // The token subclass supplies the List<Track> generic type to Gson, which a raw List
            // class could not.
            Type arrayType = new PopularTracksTypeToken(this).getType();
            PlaylistsPopularTrackFragment.setTracks(fragment, (List) gson.fromJson(result.get("tracks"), arrayType));
            PlaylistsPopularTrackFragment.callSetupCards(fragment);
            // The player's queue is swapped for this list only while it already holds tracks, so
            // loading the page alone does not fill an empty player.
            if (CaltaliaMusicService.getInstance().getTracks().size() != 0) {
                CaltaliaMusicService.getInstance().setTracks(PlaylistsPopularTrackFragment.getTracks(fragment));
            }
            PlaylistsPopularTrackFragment.callSetupCards(fragment);
            // fewer tracks than a full page means there is nothing more to load
            if (PlaylistsPopularTrackFragment.getTracks(fragment).size() < 5) {
                PlaylistsPopularTrackFragment.setEndReached(fragment, true);
            }
        } else {
            Utils.paginationBarCloseTransition(PlaylistsPopularTrackFragment.getPaginationBar(fragment));
            PlaylistsPopularTrackFragment.setEndReached(fragment,true);
        }
    }
}
