package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Feed.FeedPageFragment;
import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;

import org.junit.Test;

/** Jobs 1-8: the start and the account. */
public class StartAndAccountTest extends JobTestBase {

    /** Job 1, signed out: the splash hands over to the main screen with the signed-out home. */
    @Test
    public void startSignedOutShowsHome() throws Exception {
        StartCaltaliaActivity main = startApp();
        assertTrue(shown() instanceof MainFragment);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertTrue(((MainFragment) shown()).getChildFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertNotNull(StartCaltaliaActivity.getMusicService(main));
        assertNull(main.getCurrentUser());
    }

    /** Job 1, with a saved token: the user is loaded and home shows the feed. */
    @Test
    public void startSignedInLoadsUser() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        CaltaliaUser user = await(main::getCurrentUser);
        assertEquals(EMAIL, user.getEmail());
        await(() -> shown() instanceof MainFragment);
        assertTrue(((MainFragment) shown()).getChildFragmentManager().getFragments().get(0) instanceof FeedPageFragment);
    }
}
