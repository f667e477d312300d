/*
 * Builds one page fragment per tab for a collection, passing the collection id and title, the page
 * type for that tab and the currently selected view type as arguments. Each page is registered as
 * a child listener of the container, so the tab click listeners can tell it when the view type
 * changes.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.MyLibrary.MyCollectionContainerFragment;
import com.caltalia.Fragments.MyLibrary.MyCollectionPageFragment;

public class CollectionPagerAdapter extends PagerSlidingTabAdapter {

    final MyCollectionContainerFragment collectionFragment;

    final String collectionId;
    final String collectionTitle;

    public CollectionPagerAdapter(MyCollectionContainerFragment collectionFragment, FragmentManager fm, String[] titles, String collectionId, String collectionTitle) {
        super(fm, titles);
        this.collectionFragment = collectionFragment;
        this.collectionId = collectionId;
        this.collectionTitle = collectionTitle;
    }

    @Override
    public Fragment getItem(int position) {
        MyCollectionPageFragment collectionPageFragment = new MyCollectionPageFragment();
        Bundle queryBundle = new Bundle();
        queryBundle.putString("collectionId", collectionId);
        queryBundle.putString("collectionTitle", collectionTitle);
        // Position maps to the PageType constant with the same ordinal, so it must stay below the
        // number of constants; position 1 passes the name of the second constant.
        queryBundle.putString("PageType", MyCollectionPageFragment.PageType.values()[position].toString());
        // The view option is read when the page is created; pages built later pick up whatever
        // type is selected then.
        queryBundle.putString("viewOption", MyCollectionContainerFragment.getViewTypes(collectionFragment)[MyCollectionContainerFragment.getSelectedViewType(collectionFragment)]);
        collectionPageFragment.setArguments(queryBundle);
        // The page gets the container's own parent listener, so it can report back to the
        // container.
        collectionPageFragment.setOnParentChangedListener(MyCollectionContainerFragment.getParentListener(collectionFragment));
        MyCollectionContainerFragment.getChildListeners(collectionFragment).add(collectionPageFragment);
        return collectionPageFragment;
    }
}
