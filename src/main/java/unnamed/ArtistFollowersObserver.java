package unnamed;

import com.caltalia.Fragments.Artist.ArtistProfileFollowersFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.FollowUser;
import com.caltalia.Model.UserFollowers;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one page of a profile's followers into Artist rows and merges them into the fragment's
 * list.
 */
public class ArtistFollowersObserver implements AsyncTaskObserver{

    final ArtistProfileFollowersFragment fragment;
    final int pageSize;

    public ArtistFollowersObserver(ArtistProfileFollowersFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object object) {
        UserFollowers followers = (UserFollowers) object;
        processFollowers(followers);
    }

    /**
     * A null result is ignored entirely, so the reached-end flag and pagination bar are left as they
     * were.
     */
    public void processFollowers(UserFollowers followers) {
        if (followers == null) return;

        List<Artist> artistList = new ArrayList<>();

        if (followers.getUsers() != null) {
            for (int i = 0; i < followers.getUsers().size(); i++) {
                FollowUser item = followers.getUsers().get(i);

                // The profile owner is left out of the list
                if (item.getId().equals(ArtistProfileFollowersFragment.getUserId(fragment)))
                    continue;

                // Only name, pictures, follower count, id and track count come from the
                // FollowUser; the other Artist fields are blank or null.
                artistList.add(new Artist(
                        item.getName(), item.getProfile_pic(), item.getCover_pic(), "",
                        "", "", null, null, Integer.valueOf(item.getFollowers()), item.getId(), item.getTrackCount()
                ));
            }
        }

        // An empty result, including a page holding only the profile owner, sets reachedEnd and
        // closes the pagination bar.
        if (artistList.size() == 0) {
            ArtistProfileFollowersFragment.setReachedEnd(fragment, true);
            Utils.paginationBarCloseTransition(ArtistProfileFollowersFragment.getPaginationBar(fragment));
            ArtistProfileFollowersFragment.refreshArtists(fragment);
        } else {
            // The first page replaces the list outright and later pages append to it.
            if (ArtistProfileFollowersFragment.getArtists(fragment).size() == 0) {
                ArtistProfileFollowersFragment.setArtists(fragment, artistList);
            } else {
                ArtistProfileFollowersFragment.getArtists(fragment).addAll(artistList);
            }

            // The raw page size, counted before the owner is skipped, is compared. For example, 19
            // of 20 sets reachedEnd, while a full 20 leaves it unchanged.
            if (followers.getUsers().size() < pageSize) {
                ArtistProfileFollowersFragment.setReachedEnd(fragment, true);
            }

            ArtistProfileFollowersFragment.refreshArtists(fragment);
        }
    }
}
