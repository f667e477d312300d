package unnamed;

import android.content.DialogInterface;

import com.caltalia.Activities.StartCaltaliaActivity;

public class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final StartCaltaliaActivity activity;

    public DownloadCancelClickListener(StartCaltaliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is queued; CheckPromptSync has already marked the offer as made.
        dialog.dismiss();
    }
}
