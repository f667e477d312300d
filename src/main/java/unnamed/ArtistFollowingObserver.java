package unnamed;

import com.caltalia.Fragments.Artist.ArtistProfileFollowingFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.FollowUser;
import com.caltalia.Model.UserFollowing;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one page of followed users into Artist rows and merges them into the fragment's list.
 */
public class ArtistFollowingObserver implements AsyncTaskObserver{
    final ArtistProfileFollowingFragment fragment;
    final int pageSize;

    public ArtistFollowingObserver(ArtistProfileFollowingFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object object) {
        UserFollowing following = (UserFollowing) object;
        processFollowing(following);
    }

    /**
     * A null result is ignored entirely, so the reached-end flag and pagination bar are left as they
     * were.
     */
    public void processFollowing(UserFollowing following) {
        if (following == null) return;

        List<Artist> artistList = new ArrayList<>();

        if (following.getUsers() != null) {
            for (int i = 0; i < following.getUsers().size(); i++) {
                FollowUser item = following.getUsers().get(i);

                // The profile owner is left out of the list
                if (item.getId().equals(ArtistProfileFollowingFragment.getUserId(fragment)))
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
            ArtistProfileFollowingFragment.setReachedEnd(fragment, true);
            Utils.paginationBarCloseTransition(ArtistProfileFollowingFragment.getPaginationBar(fragment));
            ArtistProfileFollowingFragment.refreshArtists(fragment);
        } else {
            // The first page replaces the list outright and later pages append to it.
            if (ArtistProfileFollowingFragment.getArtists(fragment).size() == 0) {
                ArtistProfileFollowingFragment.setArtists(fragment, artistList);
            } else {
                ArtistProfileFollowingFragment.getArtists(fragment).addAll(artistList);
            }

            // The raw page size, counted before the owner is skipped, is compared. For example, 19
            // of 20 sets reachedEnd, while a full 20 leaves it unchanged.
            if (following.getUsers().size() < pageSize) {
                ArtistProfileFollowingFragment.setReachedEnd(fragment, true);
            }

            ArtistProfileFollowingFragment.refreshArtists(fragment);
        }
    }
}
