// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.upstream.DataSource (exoplayer-core,
// not served here): its Factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
