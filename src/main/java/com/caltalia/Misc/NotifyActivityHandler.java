/*
 * Receives the media notification's button actions and forwards them to the music service
 * singleton. Next plays only when more than one track is queued, previous only when a last track
 * is recorded, play toggles pause or resume, and close removes the foreground notification and
 * pauses the media player directly.
 */
package com.caltalia.Misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltalia.Service.CaltaliaMusicService;

public class NotifyActivityHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The action strings must match the ones the notification buttons send; any other action
        // is ignored.
        if(action.equals("com.caltalia.ACTION_NEXT")){
            /**
             * play the next track
             */
            if(CaltaliaMusicService.getInstance().mTracks.size() > 1)
                CaltaliaMusicService.getInstance().playNext();
        }else if(action.equals("com.caltalia.ACTION_PREV")){
            /**
             * play previous track
             */
            if(!CaltaliaMusicService.getInstance().mLastTrack.isEmpty())
                CaltaliaMusicService.getInstance().playPrev();
        }else if(action.equals("com.caltalia.ACTION_PLAY")){
            /**
             * pause or resume the playback
             */
            if(CaltaliaMusicService.getInstance().isPlaying()){
                CaltaliaMusicService.getInstance().pause();
            }else{
                CaltaliaMusicService.getInstance().start();
            }

        }else if(action.equals("com.caltalia.ACTION_CLOSE")){
            /**
             * remove the notification and pause the player
             */
            CaltaliaMusicService.getInstance().stopForeground(true);
            // Pauses the underlying player directly after stopForeground has removed the
            // notification.
            CaltaliaMusicService.getInstance().mediaPlayer.pause();
        }
    }
}
