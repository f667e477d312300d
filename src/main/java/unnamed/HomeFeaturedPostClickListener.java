/*
 * Records a click on the home screen's featured post, then opens that post in the blog post
 * fragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class HomeFeaturedPostClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    public HomeFeaturedPostClickListener(HomeFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked position is not used; both the record and the navigation use the single
        // featured post held by the fragment.
        this.fragment.mixpanelWrapper.clickedOnFeaturedPost(HomeFragment.getFeaturedPost(this.fragment));

        CaltaliaFragmentInitiator.startBlogPostFragment(this.fragment.getActivity(), HomeFragment.getFeaturedPost(this.fragment));
    }

}
