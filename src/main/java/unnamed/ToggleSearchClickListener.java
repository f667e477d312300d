/*
 * Click handler that always turns the search toggle off for the stored activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.caltalia.Misc.Utils;

public final class ToggleSearchClickListener implements View.OnClickListener {
	
	final Activity activity;

	public ToggleSearchClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Utils.toggleSearch(activity, false);
	}
}
