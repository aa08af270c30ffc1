// Stand-in for ExoPlayer's MediaSource (ExoPlayer is not served by a reachable registry): it only
// carries its media item.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

/**
 * A plain holder that loads no media.
 */
public class MediaSource {
    private final MediaItem mediaItem;

    MediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
