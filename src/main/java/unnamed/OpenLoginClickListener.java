/*
 * Dialog button handler that starts the login activity from the stored context, whichever button
 * was pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.caltalia.Activities.LoginActivity;

public final class OpenLoginClickListener implements DialogInterface.OnClickListener {
	
	final Context context;

	public OpenLoginClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
}
