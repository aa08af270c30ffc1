// Stand-in for ExoPlayer's IMA extension (not served by a reachable registry): it serves no ads, so
// it never has an ad display container.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdsLoader;

public class ImaAdsLoader implements AdsLoader {
    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            return this;
        }

        /**
         * The listener is ignored, so no ad events ever reach it, unlike the library.
         */
        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader();
        }
    }

    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
    }

    public AdDisplayContainer getAdDisplayContainer() {
        return null;
    }
}
