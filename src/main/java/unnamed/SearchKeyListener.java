/*
 * Runs a search when Enter is pressed on the key listener's view. It performs the same steps as
 * the editor action path: closes the toggle, searches with the edit text, hides the keyboard,
 * closes the drawer and clears focus. Everything else returns false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.Misc.CaltaliaSearchViewDecorator;

public class SearchKeyListener implements View.OnKeyListener  {

	final CaltaliaSearchViewDecorator decorator;
	final Activity activity;

	public SearchKeyListener(CaltaliaSearchViewDecorator decorator, Activity activity) {
		this.decorator = decorator;
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;

		// Checking ACTION_DOWN means one Enter press searches once; the matching key-up returns
		// false.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			Utils.toggleSearch(activity, false);
			String query = CaltaliaSearchViewDecorator.getEditText(decorator).getText().toString();
			CaltaliaSearchViewDecorator.search(decorator, query);
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(CaltaliaSearchViewDecorator.getEditText(decorator).getWindowToken(), 0);
			NavigationDrawer.getInstance().closeDrawer();
			CaltaliaSearchViewDecorator.getEditText(decorator).clearFocus();
			consumed = true;
		}
		return consumed;
	}
}
