// Stand-in for ExoPlayer's MimeTypes (ExoPlayer is not served by a reachable registry).
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";
    public static final String APPLICATION_SUBRIP = "application/x-subrip";
    public static final String TEXT_VTT = "text/vtt";
    public static final String APPLICATION_TTML = "application/ttml+xml";
}
