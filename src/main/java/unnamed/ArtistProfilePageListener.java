/*
 * Page-change listener for the artist profile pager whose three callbacks are empty, so scroll,
 * selection and scroll-state events reach it and change nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.caltalia.Fragments.Artist.ArtistProfileContainer;

public class ArtistProfilePageListener implements ViewPager.OnPageChangeListener {

    final ArtistProfileContainer container;

    public ArtistProfilePageListener(ArtistProfileContainer container) {
        this.container = container;
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int PosOffsetPixels) {}

    @Override
    public void onPageSelected(int pos) {}

    @Override
    public void onPageScrollStateChanged(int i) {}
}
