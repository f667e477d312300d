/*
 * Shows a fixed no-connection layout and sets the base-class title to "No Connection" each time
 * its view is created. It holds no state and reads no arguments, so every instance looks the same.
 */
package com.caltalia.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.R;

public class NoConnectionFragment extends CaltaliaFragment {

    public static final String TAG = "no_connection_fragment";

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        title = "No Connection";
        return inflater.inflate(R.layout.fragment_no_connection, container, false);
    }

}
