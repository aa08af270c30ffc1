// Stand-in for ExoPlayer's playback error (ExoPlayer is not served by a reachable registry).
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    /**
     * ExoPlayer's constructor also takes a cause and an error code.
     */
    public PlaybackException(String message) {
        super(message);
    }
}
