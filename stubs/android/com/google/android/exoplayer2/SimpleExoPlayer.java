// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.SimpleExoPlayer (exoplayer-core, not
// served here). There is no decoder or renderer here: prepare() makes the player ready at once
// (listeners hear STATE_READY on the main thread), the position stays where it was put, and the
// video never ends by itself.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    private long positionMs;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * The media source and resetState are ignored; ExoPlayer loads from the source and passes
     * through buffering before ready.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        playbackState = STATE_READY;
        notifyState();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyState();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Only stores the place; no listener hears onSeekProcessed, which ExoPlayer sends once a seek
     * is done.
     */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public void release() {
        playbackState = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void notifyState() {
        final boolean play = playWhenReady;
        final int state = playbackState;
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(play, state);
            }
        });
    }
}
