/*
 * Fixes Campaign as a runtime-readable type argument so Gson can build Campaign objects from JSON.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Campaign;
import com.caltalia.Tasks.CampaignsTask;

public class CampaignTypeToken extends TypeToken<Campaign> {
    final CampaignsTask task;

    public CampaignTypeToken(CampaignsTask task) {
        this.task = task;
    }
}
