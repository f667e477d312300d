/*
 * Runs a search when the keyboard's Done action fires. It closes the search toggle, searches with
 * the decorator's edit text, hides the soft keyboard, closes the navigation drawer and clears
 * focus. Only Done is consumed; other actions return false for default handling.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.Misc.CaltaliaSearchViewDecorator;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
	
	final CaltaliaSearchViewDecorator decorator;
	final Activity activity;
	
	public SearchEditorActionListener(CaltaliaSearchViewDecorator decorator, Activity activity) {
		this.decorator = decorator;
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		boolean consumed = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			Utils.toggleSearch(activity, false);
			// The query is read from the decorator's edit text, not from the textView argument.
			String query = CaltaliaSearchViewDecorator.getEditText(decorator).getText().toString();
			CaltaliaSearchViewDecorator.search(decorator, query);
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(CaltaliaSearchViewDecorator.getEditText(decorator).getWindowToken(), 0);
			NavigationDrawer.getInstance().closeDrawer();
			CaltaliaSearchViewDecorator.getEditText(decorator).clearFocus();
			// Returning true stops the default Done handling from also running.
			consumed = true;
		}
		return consumed;
	}

}
