/*
 * Shows the FAQ page in a WebView: the shared fragment_webview layout is inflated, JavaScript is
 * turned on for the page, the inherited title field is set, and a fixed web address is loaded
 * before the view is returned.
 */
package com.caltalia.Fragments.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.R;

public class FAQFragment extends CaltaliaFragment
{
    public static final String TAG = "faq_fragment";

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        // The cast assumes the webview id in fragment_webview is a WebView; PrivacyFragment and
        // TermsFragment inflate the same layout and make the same cast.
        WebView webView = (WebView) rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        title = "FAQ";
        webView.loadUrl("https://company.example/faq");
        return rootView;
    }
}
