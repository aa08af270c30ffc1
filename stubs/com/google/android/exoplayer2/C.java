// Stand-in for ExoPlayer's constants (ExoPlayer is not served by a reachable registry).
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int INDEX_UNSET = -1;
    public static final int SELECTION_FLAG_DEFAULT = 1;
}
