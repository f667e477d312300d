/*
 * Pays for a track by sending a Stripe token to the app's API, then passes the resulting status
 * map to the observer. The Stripe Token is given at construction; execute takes the track id, the
 * auth token and the buyer's email, in that order. doInBackground serializes the Stripe token,
 * adds the email and sends the result as the string property "token" of the request body.
 * onPostExecute calls enableButtons and then onTaskCompleted.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.model.Token;
import com.caltalia.Fragments.Purchase.PaymentFormFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.RestError;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class PurchaseTrackTask extends AsyncTask<String,Void, Map<String,String>>
{
    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;
    private Token stripeToken;
    /**
     * Instantiated by this task itself; onPostExecute calls enableButtons on this instance.
     */
    PaymentFormFragment paymentFormFragment = new PaymentFormFragment();

    public PurchaseTrackTask(Context context, Token token, AsyncTaskObserver<Map> listener)
    {
        this.context = context;
        this.observer = listener;
        this.stripeToken = token;

        RestAdapter resAdapter = new RestAdapter.Builder().setEndpoint(this.context.getString(R.string.caltalia_api)).build();

        apiService = resAdapter.create(CaltaliaAPIService.class);
    }
    @Override
    protected Map<String,String>doInBackground(String... params)
    {
        Map<String, String> statusMap = null;
        try
        {
            observer.onTaskStarted();
            statusMap = new HashMap<>();
            String trackId = params[0];
            String token = params[1];
            String email = params[2];
            Gson gson = new Gson();
            JsonObject stripePaymentObject = new JsonObject();
            JsonParser parser = new JsonParser();
            // The Token is serialized with Gson and reparsed so the email can be added as a field.
            // The whole object is then embedded as a JSON string, not a nested object, under
            // "token" in stripePaymentObject.
            JsonObject tokenJsonObject = parser.parse(gson.toJson(stripeToken, Token.class)).getAsJsonObject();
            tokenJsonObject.addProperty("email", email);
            stripePaymentObject.addProperty("token", tokenJsonObject.toString());
            try
            {
                statusMap = apiService.purchaseTrack(trackId, token, stripePaymentObject);
            }
            catch (RetrofitError e)
            {
                // An error reply from the server makes the task return an empty map at once,
                // skipping the network check below; a RetrofitError without a response falls
                // through with statusMap still empty.
                if (e.getResponse() != null)
                {
                    RestError restError = (RestError) e.getBodyAs(RestError.class);
                    return new HashMap<>();
                }
            }
            // The network check runs after the purchase attempt, not before it.
            if (!Utils.isNetworkAvailable(context))
            {
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            Log.e("Error","See PurchaseTrackTask:Exception:DoInBackground " + e.toString() );
            e.printStackTrace();
            // Any failure while reading params or building the body, for example fewer than three
            // execute arguments, makes the result null.
            statusMap = null;
        }
        return statusMap;
    }
    @Override
    protected void onPostExecute(Map<String,String> statusMap)
    {
        // enableButtons runs before the observer is notified, even when statusMap is null or
        // empty.
        paymentFormFragment.enableButtons();
        super.onPostExecute(statusMap);
        try
        {
            observer.onTaskCompleted(statusMap);
        }
        catch (Exception e)
        {
            Log.e("Error","See PurchaseTrackTask:Exception:onPostExecute " + e.toString() );
        }
    }
    /**
     * The task reports through AsyncTaskObserver, not through this interface.
     */
    public interface OnTaskCompleted{ void onTaskCompleted(Map map);}
}
