/*
 * Inflates R.layout.fragment_artist as a placeholder screen, setting no title and reading no
 * arguments or state. Every instance shows the same static layout.
 */
package com.caltalia.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.R;

public class PlaceholderFragment extends CaltaliaFragment {

    public static final String TAG = "place_holder_fragment";

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, so the framework can add it itself.
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }
}
