/*
 * Completion listener that starts the same MediaPlayer again as soon as playback ends, so the
 * track loops.
 */
package com.draranix.daan;

import android.media.MediaPlayer;

/**
 * 服务完成监听器
 *
 */
final class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    final SongService service;

    /**
     * 构造器
     * 
     * @param service SongService
     */
    SongCompletionListener(SongService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        try {
            // start throws IllegalStateException if the player cannot start in its current state.
            // The exception is printed and playback stays stopped.
            player.start();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
