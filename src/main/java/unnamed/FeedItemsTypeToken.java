/*
 * Captures FeedItemsContainer as a runtime type argument, so Gson can deserialize a feed item
 * response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Fragments.Feed.FeedItemsContainer;
import com.caltalia.Tasks.GetFeedItemTask;

public class FeedItemsTypeToken extends TypeToken<FeedItemsContainer> {
    final GetFeedItemTask task;

    public FeedItemsTypeToken(GetFeedItemTask task) {
        this.task = task;
    }
}
