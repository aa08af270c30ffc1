/*
 * Immutable value object whose three public final fields are set once by the constructor, with
 * nothing validated.
 */
package com.belronor.android.framework.app.rss;

import com.belronor.wxlib.utils.StringURL;

/**
 * A caption file of a video: its URL, language and format (SRT, VTT, TTML...).
 */
public class CaptionFile {
    public final StringURL url;
    public final String language;
    public final String format;

    public CaptionFile(StringURL url, String language, String format) {
        this.url = url;
        this.language = language;
        this.format = format;
    }
}
