// Stand-in for ExoPlayer's SubtitleView (ExoPlayer is not served by a reachable registry): a plain
// view that keeps the caption style set on it and draws no cues.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SubtitleView extends View {
    public CaptionStyleCompat style;
    public float textSizeSp;
    public boolean applyEmbeddedStyles;
    public boolean applyEmbeddedFontSizes;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
    }

    /**
     * Ignores the unit and keeps the size raw; the library converts by unit.
     */
    public void setFixedTextSize(int unit, float size) {
        textSizeSp = size;
    }

    public void setApplyEmbeddedStyles(boolean apply) {
        applyEmbeddedStyles = apply;
    }

    public void setApplyEmbeddedFontSizes(boolean apply) {
        applyEmbeddedFontSizes = apply;
    }
}
