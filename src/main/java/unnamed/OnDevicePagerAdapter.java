/*
 * Builds an on-device page fragment for each tab. The page type comes from the position and the
 * card type from the container's current selected index.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.OnDevice.OnDeviceContainerFragment;
import com.caltalia.Fragments.OnDevice.OnDevicePageFragment;

public class OnDevicePagerAdapter extends PagerSlidingTabAdapter {
    final OnDeviceContainerFragment fragment;

    public OnDevicePagerAdapter(OnDeviceContainerFragment fragment, FragmentManager fm, String[] titles) {
        super(fm,titles);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        OnDevicePageFragment pageFragment = new OnDevicePageFragment();
        Bundle args = new Bundle();
        // The position indexes PageType's values, so the tab count must not exceed the number of
        // page types.
        args.putString("PageType",OnDevicePageFragment.PageType.values()[position].name());
        args.putString("CardType",OnDeviceContainerFragment.getCardTypeTitles(fragment)[OnDeviceContainerFragment.getSelectedIndex(fragment)]);
        pageFragment.setArguments(args);
        pageFragment.setOnParentChangedListener(OnDeviceContainerFragment.getSelfListener(fragment));
        // Registering the page lets the view-mode click listeners push later mode changes to it.
        // Each call appends a new entry.
        OnDeviceContainerFragment.getListeners(fragment).add(pageFragment);
        return pageFragment;
    }
}
