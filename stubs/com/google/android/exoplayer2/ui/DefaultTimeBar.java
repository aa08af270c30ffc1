// Stand-in for ExoPlayer's DefaultTimeBar (ExoPlayer is not served by a reachable registry): a
// plain view that draws no ad markers.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {
    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the color, unlike the library.
     */
    public void setAdMarkerColor(int adMarkerColor) {
    }
}
