// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.source.TrackGroupArray (exoplayer-core,
// not served here): only named in Player.EventListener.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
