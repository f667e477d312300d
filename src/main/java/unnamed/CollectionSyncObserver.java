/*
 * Handles a synced purchase collection: stores it as the activity's purchased collection when it
 * has tracks, marks user data as loaded and asks the activity to prompt for sync.
 */
package unnamed;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Observers.AsyncTaskObserver;

public class CollectionSyncObserver implements AsyncTaskObserver{
    final StartCaltaliaActivity activity;

    public CollectionSyncObserver(StartCaltaliaActivity activity){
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
        // With no tracks the purchased collection is left as it was, yet the flag and prompt below
        // still run.
        if(collection.getTracks().size() > 0) {
            StartCaltaliaActivity.setPurchasedCollection(activity, collection);
        }

        StartCaltaliaActivity.setUserDataLoaded(activity, true);
        activity.PromptSync();
    }
}
