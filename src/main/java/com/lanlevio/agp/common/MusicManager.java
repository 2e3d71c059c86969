/*
 * Keeps one process-wide MediaPlayer that plays an asset track, looping or once.
 * playBackgroundMusic reuses that player by resetting it before each new track, and
 * pauseBackgroundMusic acts only while it is playing. release frees the player and drops the
 * singleton, so the next getInstance builds a fresh manager and player.
 */
package com.lanlevio.agp.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one background track from assets at a time.
 */
public class MusicManager {
    private static MusicManager mInstance;
    private final Context context;
    private MediaPlayer mediaPlayer;

    private MusicManager(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MusicManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MusicManager(context);
        }
        return mInstance;
    }

    /**
     * Replaces whatever track was loaded with the asset fileName and starts it.
     */
    public void playBackgroundMusic(String fileName, boolean isLoop) {
        try (AssetFileDescriptor fd = context.getAssets().openFd(fileName)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                // reset returns a used player to its idle state; setDataSource would throw on a
                // player that already has a source.
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pauseBackgroundMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Frees the player; the next getInstance makes a new manager.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mInstance = null;
    }
}
