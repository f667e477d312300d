/*
 * Captures FeedItemsContainer as a runtime type argument, so Gson can deserialize a user's
 * activity items in the same shape as feed items.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Fragments.Feed.FeedItemsContainer;
import com.caltalia.Tasks.GetUserActivityItemTask;

public class UserActivityItemsTypeToken extends TypeToken<FeedItemsContainer> {
    final GetUserActivityItemTask task;

    public UserActivityItemsTypeToken(GetUserActivityItemTask task) {
        this.task = task;
    }
}
