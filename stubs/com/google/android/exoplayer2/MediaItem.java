// Stand-in for ExoPlayer's MediaItem (ExoPlayer is not served by a reachable registry).
package com.google.android.exoplayer2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no equals or hashCode, so items compare by identity here; ExoPlayer's MediaItem compares by
 * content.
 */
public final class MediaItem {
    public final LocalConfiguration localConfiguration;

    private MediaItem(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final AdsConfiguration adsConfiguration;
        public final List<SubtitleConfiguration> subtitleConfigurations;

        private LocalConfiguration(Builder builder) {
            uri = builder.uri;
            mimeType = builder.mimeType;
            adsConfiguration = builder.adsConfiguration;
            subtitleConfigurations = builder.subtitleConfigurations;
        }
    }

    public static final class Builder {
        private Uri uri;
        private String mimeType;
        private AdsConfiguration adsConfiguration;
        private List<SubtitleConfiguration> subtitleConfigurations = new ArrayList<>();

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setAdsConfiguration(AdsConfiguration adsConfiguration) {
            this.adsConfiguration = adsConfiguration;
            return this;
        }

        public Builder setSubtitleConfigurations(List<SubtitleConfiguration> subtitleConfigurations) {
            // Copies into a mutable ArrayList, unlike ExoPlayer, which keeps an ImmutableList, so
            // the public list can be changed here.
            this.subtitleConfigurations = new ArrayList<>(subtitleConfigurations);
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri == null ? null : new LocalConfiguration(this));
        }
    }

    public static final class AdsConfiguration {
        public final Uri adTagUri;

        private AdsConfiguration(Uri adTagUri) {
            this.adTagUri = adTagUri;
        }

        public static final class Builder {
            private final Uri adTagUri;

            public Builder(Uri adTagUri) {
                this.adTagUri = adTagUri;
            }

            public AdsConfiguration build() {
                return new AdsConfiguration(adTagUri);
            }
        }
    }

    public static final class SubtitleConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final String language;
        public final int selectionFlags;

        private SubtitleConfiguration(Builder builder) {
            uri = builder.uri;
            mimeType = builder.mimeType;
            language = builder.language;
            selectionFlags = builder.selectionFlags;
        }

        public static final class Builder {
            private final Uri uri;
            private String mimeType;
            private String language;
            private int selectionFlags;

            public Builder(Uri uri) {
                this.uri = uri;
            }

            public Builder setMimeType(String mimeType) {
                this.mimeType = mimeType;
                return this;
            }

            public Builder setLanguage(String language) {
                this.language = language;
                return this;
            }

            public Builder setSelectionFlags(int selectionFlags) {
                this.selectionFlags = selectionFlags;
                return this;
            }

            public SubtitleConfiguration build() {
                return new SubtitleConfiguration(this);
            }
        }
    }
}
