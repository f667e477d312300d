/*
 * Fetches the details of one campaign by id and turns each returned JSON object into a Campaign
 * for an observer. doInBackground calls the service with the first string passed to execute.
 * onPostExecute deserializes each element with Gson, copies the three promotion fields from the
 * nested "promotion" object onto it, and delivers the list.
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

import unnamed.CampaignDetailsTypeToken;

public class GetCampaignDetails extends AsyncTask<String, Void, ArrayList<JsonObject>>
{
    private Context context;
    private AsyncTaskObserver observer;

    private CaltaliaAPIService apiService;

    private Gson gson = new Gson();


    public GetCampaignDetails(Context context, AsyncTaskObserver<List> observer){
        this.context = context;
        this.observer = observer;
        apiService = new RestAdapter.Builder()
                .setEndpoint(this.context.getString(R.string.caltalia_api))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build().create(CaltaliaAPIService.class);
    }

    @Override
    protected ArrayList<JsonObject> doInBackground(String... ids) {
        ArrayList<JsonObject> campaignJson  = null;
        try{
            observer.onTaskStarted();
            // Only the first id is used. Calling execute with no arguments throws here; the
            // exception is caught and the task ends with an empty list.
            String id = ids[0];
            if(Utils.isNetworkAvailable(context)) {
                campaignJson = this.apiService.getCampaignDetails(id, Utils.getToken(context));
            }
        }catch (Exception e){
            Log.e("Error", "See GetCampaignDetails:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return campaignJson;
    }

    @Override
    protected void onPostExecute(ArrayList<JsonObject> jsonObject) {
        super.onPostExecute(jsonObject);
        // Created before parsing so the observer always receives a list rather than null. A null
        // response throws at the size check and leaves this list empty.
        List<Campaign> campaignList = new ArrayList<Campaign>();

        try{
            for(int i = 0; i < jsonObject.size(); i++) {
                // A missing "promotion" object or field throws and ends the loop, but campaigns
                // parsed before that element are still delivered. For example, if the third of
                // five elements lacks promoURL, the observer receives the first two.
                JsonObject promoDetails = jsonObject.get(i).getAsJsonObject("promotion");
                String promoImage = promoDetails.get("promoImage").getAsString();
                String promoUrl = promoDetails.get("promoURL").getAsString();
                String promoDesc = promoDetails.get("promoDesc").getAsString();

                Type type = new CampaignDetailsTypeToken(this).getType();
                Campaign campaign = gson.fromJson(jsonObject.get(i), type);
                campaign.setPromoImage(promoImage);
                campaign.setPromoURL(promoUrl);
                campaign.setPromoDesc(promoDesc);

                campaignList.add(campaign);



            }

        } catch (Exception e){
            Log.e("Error", "See CampaignsTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }

        try
        {
            observer.onTaskCompleted(campaignList);
        }
        catch (Exception e)
        {
            Log.e("Error", "See CampaignsTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }

    }
}
