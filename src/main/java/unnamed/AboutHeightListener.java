/*
 * Once the adapter's info view has been laid out, copies its measured height into the adapter's
 * firstViewHeight field.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.caltalia.Adapters.AboutAdapter;

public class AboutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final AboutAdapter adapter;

    public AboutHeightListener(AboutAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout() {
        adapter.firstViewHeight = adapter.infoView.getHeight();
        // Unregistering after the first call keeps later layout passes from running this again.
        adapter.infoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
