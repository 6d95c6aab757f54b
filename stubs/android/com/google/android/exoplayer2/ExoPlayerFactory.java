// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.ExoPlayerFactory (exoplayer-core, not
// served here): makes the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /**
     * Both arguments go unused here, unlike ExoPlayer.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
