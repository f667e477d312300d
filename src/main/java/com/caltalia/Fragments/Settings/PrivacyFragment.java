/*
 * Shows the privacy policy in a WebView: fragment_webview is inflated, JavaScript is enabled, the
 * inherited title is set, and the page address is taken from the privacy_link string resource
 * rather than written in the code, as in TermsFragment.
 */
package com.caltalia.Fragments.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.R;

public class PrivacyFragment extends CaltaliaFragment
{
    public static final String TAG = "privacy_fragment";

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = (WebView) rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        title = "Privacy Policy";
        webView.loadUrl(getString(R.string.privacy_link));
        return rootView;
    }
}
