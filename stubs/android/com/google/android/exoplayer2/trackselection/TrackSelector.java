// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.trackselection.TrackSelector
// (exoplayer-core, not served here): what ExoPlayerFactory takes.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
