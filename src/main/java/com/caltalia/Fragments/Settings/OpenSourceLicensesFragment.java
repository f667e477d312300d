/*
 * Builds the open-source licenses screen from a bundled JSON resource. The raw file is read into a
 * string by convertStreamToString and parsed. For each numbered entry, a bold title TextView and a
 * linkified description TextView are appended to openLicenseLinearLayout. The resume and pause
 * hooks show and hide the host activity's back arrow around the time the screen is visible.
 */
package com.caltalia.Fragments.Settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class OpenSourceLicensesFragment extends CaltaliaFragment
{
    public static final String TAG = "open_source_licenses_fragment";

    /**
     * Reads the stream line by line with the platform default charset, ending every line,
     * including the last, with a newline, then closes the reader; for example, the lines a and b
     * give "a\nb\n", and an empty stream gives an empty string.
     */
    public static String convertStreamToString(InputStream is) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null)
        {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_open_source_licenses,container,false);
        final LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.openLicenseLinearLayout);
        title = "Open Source Licenses";
        try
        {
            InputStream inputStream = getResources().openRawResource(R.raw.open_licenses_json);
            String jsonData = convertStreamToString(inputStream);
            JSONObject jsonObject = new JSONObject(jsonData);
            int i;
            // Keys are the strings "1" through "14"; each must map to an object with title and
            // description fields, or getJSONObject or get throws.
            for (i = 1; i < 15; i++)
            {
                JSONObject object = jsonObject.getJSONObject(new Integer(i).toString());
                String title = "License for " + object.get("title").toString() + ":";
                String description = object.get("description").toString();
                TextView titleView = new TextView(rootView.getContext());
                TextView legalView = new TextView(rootView.getContext());

                titleView.setTextSize(20);
                titleView.setPadding(0, 0, 0, 10);
                titleView.setTypeface(null, Typeface.BOLD);
                legalView.setTextSize(15);
                legalView.setAutoLinkMask(Linkify.WEB_URLS);
                legalView.setPadding(0, 0, 0, 50);

                titleView.setText(title);
                legalView.setText(description);

                linearLayout.addView(titleView);
                linearLayout.addView(legalView);
            }
        }
        catch (Exception e)
        {
            // Any failure while reading or parsing is only printed; entries already added stay in
            // the layout, the rest are skipped, and the view is still returned.
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResumeCalled() {
        StartCaltaliaActivity activity = ((StartCaltaliaActivity) getActivity());
        activity.toggleBackArrow(true);
    }

    @Override
    public void onPauseCalled() {
        StartCaltaliaActivity activity = ((StartCaltaliaActivity) getActivity());
        activity.toggleBackArrow(false);
    }
}
