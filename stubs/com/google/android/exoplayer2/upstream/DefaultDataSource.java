// Stand-in for ExoPlayer's DefaultDataSource (ExoPlayer is not served by a reachable registry).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSource {
    public static final class Factory {
        /**
         * Both arguments are ignored here.
         */
        public Factory(Context context, DefaultHttpDataSource.Factory baseFactory) {
        }
    }
}
