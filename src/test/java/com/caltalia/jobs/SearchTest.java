/*
 * Robolectric tests that drive the toolbar search: the search button opens the field, and the Done
 * action or the Enter key submits the query. Each test then checks the visibility of the field,
 * the toolbar title and the overlay, and which fragment is shown. The helpers are called in a
 * fixed order: `openSearch` first, then `results` or `assertEmptyResults` once the request has had
 * time to answer. `assertEmptyResults` returns the screen it checked, and the next call takes it
 * as `before`, so each search is judged on its own new screen.
 */
package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Artist.ArtistProfileContainer;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Fragments.Search.SearchContainerFragment;
import com.caltalia.R;
import com.caltalia.Service.CaltaliaMusicService;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Search for tracks and artists from the toolbar. */
public class SearchTest extends JobTestBase {

    /** The toolbar's search, a query sent with Done: matching tracks play, artists open their profile. */
    @Test
    public void searchShowsMatchingTracksAndArtists() throws Exception {
        // Every media source gets a 30000 ms duration, so the shadow player can prepare the tapped
        // track and `isPlaying` can become true.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        StartCaltaliaActivity main = startApp();
        EditText field = openSearch(main);
        field.setText("nova");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Gives the fragment transaction and the search request 300 ms of simulated time before
        // the field and the shown fragment are checked.
        host.settle(Duration.ofMillis(300));
        assertEquals(View.GONE, field.getVisibility());
        assertTrue(shown() instanceof SearchContainerFragment);

        RecyclerView tracks = results(main, R.id.searchTrackGridView);
        assertEquals(5, tracks.getAdapter().getItemCount());
        // Position 1 is the second track card; its artist line must read "Nova Lights" for the
        // query "nova".
        View second = tracks.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Nova Lights", text(second, R.id.cardTrackArtistNameView));
        tap(second.findViewById(R.id.card_view));
        CaltaliaMusicService music = CaltaliaMusicService.getInstance();
        assertTrue(await(music::isPlaying));
        // The title on the tapped card must match the head of the service's track queue.
        assertEquals(text(second, R.id.cardTrackTitleView), music.getTracks().peek().getTitle());

        RecyclerView artists = results(main, R.id.searchArtistGridView);
        assertEquals(1, artists.getAdapter().getItemCount());
        View nova = artists.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Nova Lights", text(nova, R.id.cardArtistNameView));
        tap(nova.findViewById(R.id.card_view));
        assertTrue(await(() -> shown() instanceof ArtistProfileContainer));
    }

    /**
     * Only Enter runs the search from the key listener; a query that matches nothing, an empty
     * query and a server that can't be reached all end in both tabs' empty text, not a spinner.
     */
    @Test
    public void searchesThatFindNothingShowTheEmptyState() throws Exception {
        StartCaltaliaActivity main = startApp();
        EditText field = openSearch(main);
        field.setText("zzz");
        // A plain letter key must not submit, so the main screen is still shown after settling.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        host.settle(Duration.ofMillis(300));
        assertTrue(shown() instanceof MainFragment);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // With `null`, any search screen counts, since no earlier search exists yet.
        Fragment noMatch = assertEmptyResults(null);

        // Submitting hides the field, so the search is reopened before each new query.
        openSearch(main).setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Fragment empty = assertEmptyResults(noMatch);

        // With the server stopped the request cannot succeed, yet the empty texts must still
        // appear instead of a spinner.
        server.stop();
        openSearch(main).setText("nova");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEmptyResults(empty);
    }

    /** Tapping the dimmed screen behind the open search field closes it without searching. */
    @Test
    public void tappingOutsideClosesTheSearch() throws Exception {
        StartCaltaliaActivity main = startApp();
        EditText field = openSearch(main);
        // Taps the dimmed overlay behind the open field.
        tap(R.id.search_transparency);
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.search_transparency).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbarTitle).getVisibility());
        assertTrue(shown() instanceof MainFragment);
    }

    /**
     * Taps the search button, checks that the field is visible and the title hidden, and returns
     * the field.
     */
    private EditText openSearch(StartCaltaliaActivity main) throws Exception {
        tap(R.id.search_button);
        EditText field = (EditText) main.findViewById(R.id.search_field);
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.toolbarTitle).getVisibility());
        return field;
    }

    /** The results list once the search has filled it. */
    private RecyclerView results(StartCaltaliaActivity main, int id) throws Exception {
        return await(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(id);
            // The check `getChildCount() > 0` waits until rows are laid out, so the calls to
            // `findViewHolderForAdapterPosition` that follow get a holder.
            return list != null && list.getAdapter() != null && list.getChildCount() > 0 ? list : null;
        });
    }

    /** The results screen of a new search (not the one before it), once its tabs show. */
    private Fragment assertEmptyResults(Fragment before) throws Exception {
        // The earlier screen is also a `SearchContainerFragment`, so comparing with `before` keeps
        // a stale screen from passing.
        Fragment search = await(() -> shown() instanceof SearchContainerFragment && shown() != before
                ? shown() : null);
        // Waits for the artist tab's empty text to be visible; the track tab is checked next, on
        // the same view.
        View page = await(() -> search.getView() != null
                && search.getView().findViewById(R.id.searchArtistText) != null
                && search.getView().findViewById(R.id.searchArtistText).getVisibility() == View.VISIBLE
                ? search.getView() : null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.searchTrackText).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.searchTrackLoadingProgressBar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.searchArtistLoadingProgressBar).getVisibility());
        // An empty result leaves the track grid with no adapter at all.
        assertNull(((RecyclerView) page.findViewById(R.id.searchTrackGridView)).getAdapter());
        return search;
    }

    /**
     * Casts the view with this id to `TextView`, so the id must name a text view inside `row`.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
