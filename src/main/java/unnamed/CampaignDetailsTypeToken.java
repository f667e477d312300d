/*
 * Subclassing TypeToken with Campaign keeps the type argument visible at runtime, so Gson can
 * deserialize campaign details.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Campaign;
import com.caltalia.Tasks.GetCampaignDetails;

public class CampaignDetailsTypeToken extends TypeToken<Campaign> {
    final GetCampaignDetails task;

    public CampaignDetailsTypeToken(GetCampaignDetails task) {
        this.task = task;
    }
}
