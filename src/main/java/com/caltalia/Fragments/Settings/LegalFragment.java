/*
 * Shows the Legal screen with two buttons, terms and privacy. The view step only inflates
 * fragment_legal, sets the inherited title and wires the clicks, passing each button's click
 * handling to a listener object that receives this fragment.
 */
package com.caltalia.Fragments.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.R;

import unnamed.LegalPrivacyClickListener;
import unnamed.LegalTermsClickListener;

public class LegalFragment extends CaltaliaFragment
{
    public static final String TAG = "legal_fragment";

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_legal,container,false);
        final LinearLayout termsBtn = (LinearLayout)rootView.findViewById(R.id.termsBtn);
        final LinearLayout privacyBtn = (LinearLayout)rootView.findViewById(R.id.privacyBtn);
        title = "Legal";

        // Both listeners are attached before the view is returned, so the buttons respond as soon
        // as the layout is shown.
        termsBtn.setOnClickListener(new LegalTermsClickListener(this));
        privacyBtn.setOnClickListener(new LegalPrivacyClickListener(this));
        return rootView;
    }
}
