/*
 * Pauses the activity's music service when audio focus is lost, whether for a short time or for
 * good; regaining focus leaves playback as it is.
 */
package unnamed;

import android.media.AudioManager;

import com.caltalia.Activities.StartCaltaliaActivity;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final StartCaltaliaActivity activity;

    public AudioFocusListener(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Checked on its own, apart from the chain below, since transient loss is not one of that
        // chain's branches.
        if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
            StartCaltaliaActivity.getMusicService(activity).pause();
        }
        if(focusChange == AudioManager.AUDIOFOCUS_GAIN){
        }else if(focusChange == AudioManager.AUDIOFOCUS_LOSS){
            StartCaltaliaActivity.getMusicService(activity).pause();
        }
    }
}
