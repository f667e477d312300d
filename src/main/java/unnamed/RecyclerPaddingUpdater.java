/*
 * Sizes the hiding-object fragment's RecyclerView padding so short content still fills the screen.
 * Top padding matches the hiding header's height, and bottom padding takes whatever screen height
 * the header allowance, rows and player panel leave over.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.AboutAdapter;
import com.caltalia.Adapters.ArtistCardAdapter;
import com.caltalia.Adapters.EmptyRecyclerViewAdapter;
import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingObjectFragment;

public class RecyclerPaddingUpdater implements Runnable {

    final CaltaliaHidingObjectFragment fragment;

    public RecyclerPaddingUpdater(CaltaliaHidingObjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The pending flag is cleared before the guards, so it is false after every run, including
        // ones that return early.
        fragment.positionResetPending = false;

        if (fragment.getActivity() == null || fragment.recyclerView == null || fragment.recyclerView.getAdapter() == null) {
            return;
        }
        WindowManager window = (WindowManager) fragment
                .getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        window.getDefaultDisplay().getMetrics(metrics);

        int deviceHeight = metrics.heightPixels;
        int headerOffsetH = fragment.tabView.getHeight() * 2;

        int rowHeight = 0;
        // Adapters are matched by exact class, so a subclass of any of these leaves rowHeight at
        // 0. Track cards count two per row (5 items give ceil(2.5) = 3 rows of the first view's
        // height), and artist cards count one row per item.
        if (fragment.recyclerView.getAdapter().getClass() == AboutAdapter.class) {
            rowHeight = ((AboutAdapter) fragment.recyclerView.getAdapter()).getFirstViewHeight();
        } else if (fragment.recyclerView.getAdapter().getClass() == TrackCardAdapter.class) {
            rowHeight = ((TrackCardAdapter) fragment.recyclerView.getAdapter()).getFirstViewHeight()
                    * (int) Math.ceil(fragment.recyclerView.getAdapter().getItemCount() / 2.0f);
        } else if (fragment.recyclerView.getAdapter().getClass() == EmptyRecyclerViewAdapter.class) {
            rowHeight = ((EmptyRecyclerViewAdapter) fragment.recyclerView.getAdapter()).getFirstViewHeight();
        } else if (fragment.recyclerView.getAdapter().getClass() == ArtistCardAdapter.class) {
            rowHeight = ((ArtistCardAdapter) fragment.recyclerView.getAdapter()).getFirstViewHeight()
                    * fragment.recyclerView.getAdapter().getItemCount();
        }

        // The cast requires the host to be StartCaltaliaActivity; a hidden panel contributes 0,
        // otherwise its height.
        int panelOffset = ((StartCaltaliaActivity) fragment.getActivity()).getSlidingUpPanelLayout()
                .isPanelHidden() ? 0
                : ((StartCaltaliaActivity) fragment.getActivity()).getSlidingUpPanelLayout()
                .getPanelHeight();

        // Example: a 1920 screen, a 100 tab strip, three 300 rows and a 150 panel give 1920 - 200
        // - 900 - 150 = 670 of bottom padding.
        int newBottom = (deviceHeight - headerOffsetH - rowHeight - panelOffset);


        // Padding changes only when the rows are shorter than the screen minus 200, below 1720 on
        // a 1920 screen; taller content keeps its current padding.
        if (fragment.recyclerView.getAdapter() != null &&
                rowHeight < (deviceHeight - 200)) {
            fragment.recyclerView.setPadding(fragment.recyclerView
                            .getPaddingLeft(), fragment.hidingObject.getHeight(),
                    fragment.recyclerView.getPaddingRight(), newBottom);

            fragment.recyclerView.requestLayout();
        }
    }
}
