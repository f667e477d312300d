/*
 * Handles a loaded downloaded collection: stores it on the activity when it has tracks, marks the
 * sync prompt ready and asks the activity to prompt for sync.
 */
package unnamed;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Observers.AsyncTaskObserver;

public class CollectionLoadObserver implements AsyncTaskObserver{
    final StartCaltaliaActivity activity;

    public CollectionLoadObserver(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object result) {
        onCollectionLoaded((CaltaliaCollection) result);
    }

    public void onCollectionLoaded(CaltaliaCollection collection){
        // An empty collection is not stored, but the prompt steps below still run.
        if(collection.getTracks().size() > 0) {
            StartCaltaliaActivity.setDownloadedCollection(activity, collection);
        }
        StartCaltaliaActivity.setSyncPromptReady(activity, true);
        activity.PromptSync();
    }
}
