/*
 * Keeps the main screen's tab bar and title in step with its view pager. A scroll that settles
 * updates the title; selecting a page selects its tab, stores it as the current index and tints
 * its icon apart from the rest.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.support.v4.view.ViewPager;

import com.caltalia.Fragments.MainFragment;
import com.caltalia.R;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainFragment mainFragment;

    public MainPageChangeListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int pixelOffset) {
        // An offset of exactly 0 means the pager rests on position rather than between two pages.
        if (positionOffset == 0) {
            mainFragment.updateTitle(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        MainFragment.tabLayout.getTabAt(position).select();
        MainFragment.setCurrentIndex(position);
        int i = 0;
        while (i < MainFragment.tabLayout.getTabCount()) {
            // Every icon gets the shadow tint first, so the current one, tinted next, is the only
            // one that differs.
            MainFragment.tabLayout.getTabAt(i).getIcon().setColorFilter(mainFragment.getActivity().getResources().getColor(R.color.menuShadow), PorterDuff.Mode.MULTIPLY);
            i++;
        }
        MainFragment.tabLayout.getTabAt(MainFragment.getCurrentIndex()).getIcon().setColorFilter(mainFragment.getActivity().getResources().getColor(R.color.button_grey), PorterDuff.Mode.MULTIPLY);
        // The title is updated here as well, not only when a scroll settles.
        mainFragment.updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
