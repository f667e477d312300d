/*
 * Turns a finished newest-tracks request into fragment state. For a non-null JSON result, Gson
 * parses the tracks array into a List<Track> that replaces the fragment's tracks. A null result
 * closes the pagination bar and stops further loading.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Fragments.Playlists.PlaylistsNewestTrackFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.CaltaliaMusicService;

import java.lang.reflect.Type;
import java.util.List;

public class NewestTracksObserver implements AsyncTaskObserver {

    final PlaylistsNewestTrackFragment fragment;

    public NewestTracksObserver(PlaylistsNewestTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskCompleted(Object o) {
        applyNewestTracks((JsonObject) o);
    }

    @Override
    public void onTaskStarted() {

    }

    public void applyNewestTracks(JsonObject result) {
        if (result != null) {
            Gson gson = new Gson();
            // The type token subclass carries the List<Track> generic type that Gson needs, since
            // a plain List class would lose the element type.
            Type arrayType = new NewestTracksTypeToken(this).getType();
            PlaylistsNewestTrackFragment.setTracks(fragment, (List) gson.fromJson(result.get("tracks"), arrayType));
            PlaylistsNewestTrackFragment.callSetupCards(fragment);
            // The music service's track list is replaced only when it already holds tracks, so
            // loading this page does not fill an empty player queue.
            if (CaltaliaMusicService.getInstance().getTracks().size() != 0) {
                CaltaliaMusicService.getInstance().setTracks(PlaylistsNewestTrackFragment.getTracks(fragment));
            }
            PlaylistsNewestTrackFragment.callSetupCards(fragment);
            // fewer tracks than a full page means there is nothing more to load
            if (PlaylistsNewestTrackFragment.getTracks(fragment).size() < 5) {
                PlaylistsNewestTrackFragment.setEndReached(fragment, true);
            }
        } else {
            Utils.paginationBarCloseTransition(PlaylistsNewestTrackFragment.getPaginationBar(fragment));
            PlaylistsNewestTrackFragment.setEndReached(fragment,true);
        }
    }
}
