/*
 * Activity that sets no layout and adds nothing beyond base Activity creation.
 */
package com.caltalia.Activities;

import android.app.Activity;
import android.os.Bundle;

public class GetRandomizedPlaylistTaskActivity extends Activity {
    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
    }
}
