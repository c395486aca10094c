/*
 * Plays the bundled order_push.m4a sound through one shared static MediaPlayer. The first call
 * loads the asset, prepares it asynchronously and starts playback once preparation finishes. Later
 * calls start the already prepared player again. Any call made while the sound is playing does
 * nothing. An IOException from opening the asset is printed and otherwise ignored.
 */
package com.wellerix.twelvestreet.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.wellerix.twelvestreet.MyApplication;

import java.io.IOException;

public class MediaPlayerUtils {

    private MediaPlayerUtils() {
    }

    private static MediaPlayer mediaPlayer;
    private static boolean isFirst = true;

    private static MediaPlayer getInstant() {
        if (mediaPlayer == null) {
            synchronized (MediaPlayerUtils.class) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
            }
        }
        return mediaPlayer;
    }


    public static void showSound() {
        try {
            if (!getInstant().isPlaying()) {
                // isFirst only turns false inside onPrepared, so a call that arrives before
                // preparation finishes takes this branch again and reloads the asset.
                if (isFirst) {
                    AssetFileDescriptor fd = MyApplication.getInstance().getAssets().openFd("order_push.m4a");
                    // Back to idle: a preparation still running or one that failed is dropped.
                    getInstant().reset();
                    // The descriptor is closed as soon as setDataSource returns or throws, because
                    // MediaPlayer does not need it kept open afterwards.
                    try {
                        getInstant().setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    } finally {
                        fd.close();
                    }
                    getInstant().prepareAsync();
                    getInstant().setAudioStreamType(AudioManager.STREAM_MUSIC);
                    getInstant().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            isFirst = false;
                        }
                    });
                } else {
                    // After playback has completed, start() plays the prepared sound again from
                    // the beginning.
                    getInstant().start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

}
