package unnamed;

import android.widget.Toast;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.BlogPost.BlogWebviewInterface;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.Map;

public class BlogWebviewToastObserverAlt implements AsyncTaskObserver {
    final BlogWebviewInterface webviewInterface;

    public BlogWebviewToastObserverAlt(BlogWebviewInterface webviewInterface) {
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
     * An error entry is shown as a long toast through toString. Otherwise the user is refreshed,
     * which needs the activity to be a StartCaltaliaActivity.
     */
    public void handleResult(Map<String, Object> results) {
        if (results.get("error") != null) {
            Toast.makeText(webviewInterface.activity, results.get("error").toString(), Toast.LENGTH_LONG).show();
        } else {
            ((StartCaltaliaActivity) webviewInterface.activity).refreshUser();
        }
    }
}
