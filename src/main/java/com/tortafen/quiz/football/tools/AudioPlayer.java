package com.tortafen.quiz.football.tools;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time: each play releases the player of the sound before.
 */
public class AudioPlayer {

    private MediaPlayer mPlayer;

    public void play(Context context, int rawId) {
        stop();
        mPlayer = MediaPlayer.create(context, rawId);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mPlayer.start();
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
