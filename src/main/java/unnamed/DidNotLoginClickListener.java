/*
 * Dialog button handler that reports the stored message as a did-not-login event, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.caltalia.Network.MixpanelWrapper;

public final class DidNotLoginClickListener implements DialogInterface.OnClickListener {
	
	final String message;

	public DidNotLoginClickListener(String message) {
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MixpanelWrapper.getInstance().didNotLogin(message);
	}
}
