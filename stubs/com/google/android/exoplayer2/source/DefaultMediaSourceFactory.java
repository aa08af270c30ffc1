// Stand-in for ExoPlayer's DefaultMediaSourceFactory (ExoPlayer is not served by a reachable
// registry): an item with an ads configuration gets the provider's ads loader, as in the library.
package com.google.android.exoplayer2.source;

import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

public class DefaultMediaSourceFactory {
    private AdsLoader.Provider adsLoaderProvider;

    public DefaultMediaSourceFactory(DefaultDataSource.Factory dataSourceFactory) {
    }

    public DefaultMediaSourceFactory setAdsLoaderProvider(AdsLoader.Provider provider) {
        this.adsLoaderProvider = provider;
        return this;
    }

    public DefaultMediaSourceFactory setAdViewProvider(View adViewProvider) {
        return this;
    }

    public MediaSource createMediaSource(MediaItem mediaItem) {
        if (adsLoaderProvider != null && mediaItem.localConfiguration != null
                && mediaItem.localConfiguration.adsConfiguration != null) {
            // The loader fetched here is discarded; the library wraps the source with it.
            adsLoaderProvider.getAdsLoader(mediaItem.localConfiguration.adsConfiguration);
        }
        return new MediaSource(mediaItem);
    }
}
