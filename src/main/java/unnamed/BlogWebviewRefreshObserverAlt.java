package unnamed;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.BlogPost.BlogWebviewInterface;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.Map;

public class BlogWebviewRefreshObserverAlt implements AsyncTaskObserver {
    final BlogWebviewInterface webviewInterface;

    public BlogWebviewRefreshObserverAlt(BlogWebviewInterface webviewInterface) {
        this.webviewInterface = webviewInterface;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object object) {
        Map<String, Object> response = (Map<String, Object>) object;
        handleResult(response);
    }

    /**
     * The user is refreshed only when the response has no error entry; an error is dropped
     * silently. The activity must be a StartCaltaliaActivity.
     */
    public void handleResult(Map<String, Object> results) {
        if (results.get("error") == null) {
            ((StartCaltaliaActivity) webviewInterface.activity).refreshUser();
        }
    }
}
