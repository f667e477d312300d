package com.caltalia.Misc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.caltalia.Fragments.Search.SearchContainerFragment;
import com.caltalia.Network.MixpanelWrapper;

import unnamed.SearchEditorActionListener;
import unnamed.SearchKeyListener;

/**
 * Turns the toolbar's search field into a search box: Enter or the keyboard's Done action runs
 * the query, which opens the search results screen.
 */
public class CaltaliaSearchViewDecorator {
    private Activity activity;
    private EditText editText;

    public CaltaliaSearchViewDecorator(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        editText.setOnEditorActionListener(new SearchEditorActionListener(this, activity));
        editText.setOnKeyListener(new SearchKeyListener(this, activity));
        editText.requestFocus();
    }

    public static EditText getEditText(CaltaliaSearchViewDecorator decorator) {
        return decorator.editText;
    }

    public static void search(CaltaliaSearchViewDecorator decorator, String query) {
        decorator.search(query);
    }

    /**
     * Shows the results screen for the query; the screen runs the search itself. The activity
     * must be a FragmentActivity hosting R.id.container.
     */
    private void search(String query) {
        MixpanelWrapper.getInstance().search(query);
        Bundle args = new Bundle();
        args.putString(SearchContainerFragment.QUERY_KEY, query);
        SearchContainerFragment fragment = new SearchContainerFragment();
        fragment.setArguments(args);
        CaltaliaFragmentInitiator.show((FragmentActivity) activity, fragment, SearchContainerFragment.TAG);
    }
}
