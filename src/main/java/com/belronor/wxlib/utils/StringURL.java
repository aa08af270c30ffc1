/*
 * Wraps a URL string as given: toString returns it unchanged, getUri parses it anew on each call,
 * and isEmpty treats null and an empty string alike.
 */
package com.belronor.wxlib.utils;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A URL kept as its text.
 */
public class StringURL {
    private final String mUrl;

    public StringURL(@NonNull String url) {
        mUrl = url;
    }

    public static boolean isEmpty(@Nullable StringURL url) {
        return url == null || url.mUrl.isEmpty();
    }

    public Uri getUri() {
        return Uri.parse(mUrl);
    }

    @NonNull
    @Override
    public String toString() {
        return mUrl;
    }
}
