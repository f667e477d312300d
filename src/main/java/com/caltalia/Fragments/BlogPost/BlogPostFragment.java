/*
 * Shows a single blog post in a WebView. The view is inflated and the WebView gets JavaScript, DOM
 * storage and database support. A bridge object is exposed to page scripts under the name
 * "Android", and then the URL passed in the fragment arguments under "POST_URL" is loaded through
 * a custom WebViewClient. The host activity's back arrow is shown while the fragment is resumed
 * and hidden again on pause.
 */
package com.caltalia.Fragments.BlogPost;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.R;

import unnamed.BlogPostKeyListener;
import unnamed.BlogPostWebViewClient;

public class BlogPostFragment extends CaltaliaFragment {
	public static final String TAG = "blog_post_fragment";

	private LinearLayout toolbarLayout;

	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
	public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_featured_blog_post,
				container, false);
		
		WebView webView = (WebView) rootView.findViewById(R.id.webView);
		// Key events on the WebView go to a listener that is given this fragment.
		webView.setOnKeyListener(new BlogPostKeyListener(this));
		Toolbar caltaliaToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		// Requires the activity layout to already contain R.id.toolbar when this view is created;
		// otherwise getChildAt is called on null.
		toolbarLayout = (LinearLayout) caltaliaToolbar.getChildAt(0);
		
		webView.getSettings().setJavaScriptEnabled(true);
		this.title = "Featured Post";
		
		// The arguments must be set and must hold "POST_URL"; if getArguments() returns null, the
		// call that builds the WebViewClient below throws.
		Bundle bundle = getArguments();
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.clearCache(false);

		// Set the db-path to the app dir
		if ( android.os.Build.VERSION.SDK_INT < 19) { // lower than kit-kat
			// Below API 19 the database path is set explicitly, here to the app's databases
			// directory built from its package name.
			webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
		}

		// addJavascriptInterface - es importante funcion de Android
		webView.addJavascriptInterface(new BlogWebviewInterface(this.getActivity()), "Android");
		try {
			// Blocks the thread running onCreateView for 100 ms before anything is loaded.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Runs a one-line script that logs to the console whether page scripts can see the
		// "Android" bridge object.
		webView.loadUrl("javascript:" +
				"if(window.Android) console.log('Android found---------');" +
				" else {console.log('Android not found----');}");
		// The client is given the same post URL that is loaded on the next line.
		webView.setWebViewClient(new BlogPostWebViewClient(bundle.getString("POST_URL")));
		webView.loadUrl(bundle.getString("POST_URL"));

		return rootView;
	}
	
	/**
	 * Paired with onPauseCalled, so the back arrow is visible only between resume and pause.
	 */
	@Override
	public void onResumeCalled() {
		((StartCaltaliaActivity)getActivity()).toggleBackArrow(true);
	}

	@Override
	public void onPauseCalled() {
		((StartCaltaliaActivity)getActivity()).toggleBackArrow(false);
	}
	
}
