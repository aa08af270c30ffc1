// Stand-in for ExoPlayer's AdsLoader (ExoPlayer is not served by a reachable registry).
package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.MediaItem;

public interface AdsLoader {
    interface Provider {
        AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration);
    }

    void release();
}
