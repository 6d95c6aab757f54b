// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.Timeline (exoplayer-core, not served
// here): only named in Player.EventListener.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
