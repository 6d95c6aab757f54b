// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.source.MediaSource (exoplayer-core, not
// served here): what SimpleExoPlayer.prepare takes.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
