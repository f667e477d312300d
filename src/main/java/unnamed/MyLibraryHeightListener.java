/*
 * Once the view has been laid out, this passes its measured height to the adapter through
 * setSelectedPosition. It then unregisters itself, so it runs once per registration.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.MyLibraryCardAdapter;

public class MyLibraryHeightListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final MyLibraryCardAdapter adapter;
    final View view;

    public MyLibraryHeightListener(MyLibraryCardAdapter myLibraryCardAdapter, View v) {
        this.adapter = myLibraryCardAdapter;
        view = v;
    }

    @Override
    public void onGlobalLayout() {

        // Inside the layout callback, getHeight gives the laid-out size rather than the 0 a view
        // reports before layout.
        MyLibraryCardAdapter.setSelectedPosition(adapter, view.getHeight());
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
