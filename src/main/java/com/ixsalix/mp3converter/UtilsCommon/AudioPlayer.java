package com.ixsalix.mp3converter.UtilsCommon;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one sound resource at a time. Starting a new one releases the previous player.
 */
public class AudioPlayer {
    private MediaPlayer mMediaPlayer;

    //release mediaplayer
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    // play for mediaplayer
    public void play(Context c, int rid) {
        // Stop and release the current MediaPlayer, if any.
        stop();

        // Create a new MediaPlayer to play this sound.
        mMediaPlayer = MediaPlayer.create(c, rid);

        // Release the MediaPlayer as soon as the sound it has to play has been completed.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Frees the player when the sound ends. Because the field is nulled, a later
                // stop() does nothing.
                stop();
            }
        });
        mMediaPlayer.start();
    }


}
