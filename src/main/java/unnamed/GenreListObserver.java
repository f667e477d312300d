/*
 * Turns a loaded list of genres into the genre container's tabbed pager. Genre titles become the
 * tab labels, and a GenrePagerAdapter builds one page per genre.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Genres.GenreContainerFragment;
import com.caltalia.Model.Genre;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.List;

public class GenreListObserver implements AsyncTaskObserver {
    final GenreContainerFragment fragment;

    public GenreListObserver(GenreContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object output) {
        this.showGenres((List<Genre>) output);
    }

    public void showGenres(final List<Genre> genres) {
        // Titles are copied in list order, so tab i is labelled from genres.get(i), and the
        // adapter later builds page i from that same genre. A null output throws at genres.size().
        String[] values = new String[genres.size()];
        for (int i = 0; i < genres.size(); i++) {
            values[i] = genres.get(i).getTitle();
        }

        GenrePagerAdapter pageAdapter = new GenrePagerAdapter(this, this.fragment.getChildFragmentManager(), values, genres);
        GenreContainerFragment.getPager(this.fragment).setAdapter(pageAdapter);
        GenreContainerFragment.getPager(this.fragment).setVisibility(View.VISIBLE);
        GenreContainerFragment.getPager(this.fragment).setCurrentItem(GenreContainerFragment.getCurrentPage());
    }

}
