/*
 * Shows the "error" field of a task's JSON result as a long toast, but only when the service is
 * not playing from a local source.
 */
package unnamed;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.CaltaliaMusicService;

public class MusicServiceErrorObserver implements AsyncTaskObserver<JsonObject> {
	
	final CaltaliaMusicService service;
	
	public MusicServiceErrorObserver(CaltaliaMusicService service) {
		this.service = service;
	}

	@Override
	public void onTaskStarted() {
	}

	@Override
	public void onTaskCompleted(JsonObject json) {
		showError(json);
	}
	
	public void showError(JsonObject json) {
		// Gson's toString gives JSON text, so a string error is shown with its quotes.
		if(json.get("error") != null && !CaltaliaMusicService.isLocalSource(service))
			Toast.makeText(CaltaliaMusicService.getContext(), json.get("error").toString(), Toast.LENGTH_LONG).show();
	}
}
