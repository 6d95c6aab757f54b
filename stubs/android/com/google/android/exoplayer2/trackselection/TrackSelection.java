// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.trackselection.TrackSelection
// (exoplayer-core, not served here): the factory type DefaultTrackSelector takes.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
