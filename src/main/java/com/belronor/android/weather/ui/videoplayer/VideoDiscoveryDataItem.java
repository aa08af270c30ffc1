/*
 * Immutable description of one video: id, title, duration, content URL, optional ad tag, optional
 * MIME type and caption files. The constructor turns a null ad URL into a StringURL, so getAdUrl
 * never returns null, while the MIME type may stay null. getExtension derives a file extension
 * from the content URL. The caption list is kept as passed, not copied.
 */
package com.belronor.android.weather.ui.videoplayer;

import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belronor.android.framework.app.rss.CaptionFile;
import com.belronor.wxlib.utils.StringURL;

import java.util.List;

/**
 * A video of the app's video feed.
 */
public class VideoDiscoveryDataItem {
    private final String mUniqueId;
    private final String mTitle;
    private final int mDurationSeconds;
    private final StringURL mContentUrl;
    private final StringURL mAdUrl;
    @Nullable
    private final String mMimeType;
    private final List<CaptionFile> mCaptions;

    public VideoDiscoveryDataItem(String uniqueId, String title, int durationSeconds, StringURL contentUrl,
            @Nullable StringURL adUrl, @Nullable String mimeType, List<CaptionFile> captions) {
        mUniqueId = uniqueId;
        mTitle = title;
        mDurationSeconds = durationSeconds;
        mContentUrl = contentUrl;
        mAdUrl = adUrl != null ? adUrl : new StringURL("");
        mMimeType = mimeType;
        mCaptions = captions;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    public StringURL getContentUrl() {
        return mContentUrl;
    }

    /**
     * The item's own ad tag; empty when it has none.
     */
    @NonNull
    public StringURL getAdUrl() {
        return mAdUrl;
    }

    @Nullable
    public String getMimeType() {
        return mMimeType;
    }

    /**
     * The extension of the content URL's file.
     */
    public String getExtension() {
        // MimeTypeMap takes the text after the last dot of the URL's path, ignoring the query, so
        // ".../clip.mp4?x=1" gives "mp4"; a path without one gives an empty string.
        return MimeTypeMap.getFileExtensionFromUrl(mContentUrl.toString());
    }

    public List<CaptionFile> getCaptions() {
        return mCaptions;
    }
}
