/*
 * Loads the campaign list and turns each JSON item into a Campaign, copying the promotion fields
 * in by hand. doInBackground returns the raw JSON array, or null when offline or on failure.
 * onPostExecute parses the array on the UI thread and always passes a list to the observer, though
 * the list may be empty.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Campaign;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

import unnamed.CampaignTypeToken;

public class CampaignsTask extends AsyncTask<Void, Void, ArrayList<JsonObject>> {
    private Context context;
    private Gson gson;
    private AsyncTaskObserver observer;
    private CaltaliaAPIService apiService;

    public CampaignsTask(Context context, AsyncTaskObserver<List> observer) {
        this.gson = new Gson();
        this.context = context;
        this.observer = observer;

        // The BASIC log level makes Retrofit log each request line and each response status.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(this.context.getString(R.string.caltalia_api))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        this.apiService = restAdapter.create(CaltaliaAPIService.class);

    }

    @Override
    protected ArrayList<JsonObject> doInBackground(final Void... params) {
        ArrayList<JsonObject> campaigns = null;
        try {
            // This runs on the worker thread, and if it throws, the request is skipped and the
            // result stays null.
            this.observer.onTaskStarted();
            if (Utils.isNetworkAvailable(context)) {
                campaigns = this.apiService.getCampaigns(Utils.getToken(context));
            }
        } catch (Exception e) {
            Log.e("Error", "See CampaignsTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return campaigns;
    }

    // can use UI thread here
    @Override
    protected void onPostExecute(final ArrayList<JsonObject> responseData) {
        super.onPostExecute(responseData);
        List<Campaign> campaigns = new ArrayList<Campaign>();
        try {
            // A null responseData throws on size(), and the catch below leaves the list empty. A
            // failure on item k keeps items 0 to k-1. For example, with three items and a bad
            // second item, the observer receives one campaign.
            for(int i=0;i<responseData.size(); i++){
                // This is null when the item has no "promotion" member, and a non-object value
                // there throws and ends the loop.
                JsonObject promotion = responseData.get(i).getAsJsonObject("promotion");
                Type listType = new CampaignTypeToken(this).getType();
                Campaign campaign = gson.fromJson(responseData.get(i), listType);

                // All three fields must be present or none of them are copied. The campaign is
                // added in either case.
                if (promotion != null && promotion.get("picture") != null && promotion.get("promoURL") != null && promotion.get("description") != null) {
                    String promoImage = promotion.get("picture").getAsString();
                    String promoURL = promotion.get("promoURL").getAsString();
                    String promoDesc = promotion.get("description").getAsString();
                    campaign.setPromoImage(promoImage);
                    campaign.setPromoURL(promoURL);
                    campaign.setPromoDesc(promoDesc);
                }

                campaigns.add(campaign);
            }
        } catch (Exception e) {
            Log.e("Error", "See CampaignsTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }

        try {
            this.observer.onTaskCompleted(campaigns);
        } catch (Exception e) {
            Log.e("Error", "See CampaignsTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }

    }

}
