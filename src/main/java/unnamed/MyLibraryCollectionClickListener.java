package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.MyLibraryCardAdapter;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.CaltaliaCollection;

public class MyLibraryCollectionClickListener implements View.OnClickListener {

    final MyLibraryCardAdapter adapter;
    final int position;

    public MyLibraryCollectionClickListener(
            MyLibraryCardAdapter myLibraryCardAdapter, int pos) {
        this.adapter = myLibraryCardAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured when the row was bound. The context must be a
        // StartCaltaliaActivity or the cast throws.
        CaltaliaFragmentInitiator.startMyCollectionContainerFragment(
                (StartCaltaliaActivity) MyLibraryCardAdapter.getContext(adapter),
                ((CaltaliaCollection) MyLibraryCardAdapter.getCollections(adapter).get(position)).getTitle());
    }
}
