/*
 * Base class for tab pagers whose page count and tab titles come from the titles array; subclasses
 * supply each Fragment. Returning POSITION_NONE makes the pager treat every page as changed on
 * notifyDataSetChanged, so pages are rebuilt. mFragments is only stored for subclasses and stays
 * null after the two-argument constructor.
 */
package com.caltalia.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class PagerSlidingTabAdapter extends FragmentStatePagerAdapter {

    protected List<Fragment> mFragments;
    private String[] titles;

    public PagerSlidingTabAdapter(FragmentManager supportFragmentManager, String[] titles) {
        super(supportFragmentManager);
        this.titles = titles;
    }

    public PagerSlidingTabAdapter(FragmentManager supportFragmentManager, String[] titles, List<Fragment> fragments) {
        super(supportFragmentManager);
        this.titles = titles;
        this.mFragments = fragments;
    }


    @Override
    public abstract Fragment getItem(int position);

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
