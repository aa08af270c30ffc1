// Stand-in for ExoPlayer's DefaultHttpDataSource (ExoPlayer is not served by a reachable registry).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSource {
    public static final class Factory {
    }
}
