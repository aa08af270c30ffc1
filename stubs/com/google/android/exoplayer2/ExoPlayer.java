// Stand-in for ExoPlayer (not served by a reachable registry): a Player that takes a media source.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

public class ExoPlayer extends Player {
    public static final class Builder {
        /**
         * Ignores the context, which ExoPlayer's builder uses.
         */
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    public void setMediaSource(MediaSource mediaSource) {
        setMediaItem(mediaSource.getMediaItem());
    }
}
