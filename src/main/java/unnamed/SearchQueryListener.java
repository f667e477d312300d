/*
 * Runs a search when the SearchView query is submitted. It then hides the keyboard, closes the
 * navigation drawer and drops focus. Typing alone does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.CaltaliaSearchViewDecorator;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
	
	final CaltaliaSearchViewDecorator decorator;
	final Activity activity;
	final SearchView searchView;
	
	public SearchQueryListener(CaltaliaSearchViewDecorator decorator, 
			Activity activity, SearchView searchView) {
		this.decorator = decorator;
		this.activity = activity;
		this.searchView = searchView;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// False leaves text changes to SearchView's own handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String newText) {
		CaltaliaSearchViewDecorator.search(decorator, newText);
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		NavigationDrawer.getInstance().closeDrawer();
		// The view stays unfocusable after this; nothing here makes it focusable again.
		searchView.setFocusable(false);
		searchView.clearFocus();
		// Returning false lets SearchView carry out its default submit behavior too.
		return false;
	}
	
}
