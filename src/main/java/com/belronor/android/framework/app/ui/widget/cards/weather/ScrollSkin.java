/*
 * Reads the card separator colour from resources once, at construction, and wraps the resolved
 * ARGB int in a SkinColor.
 */
package com.belronor.android.framework.app.ui.widget.cards.weather;

import android.content.Context;

import com.wjar.android.weather.R;

/**
 * The colours of the home screen's cards.
 */
public class ScrollSkin {
    public static class SkinColor {
        public final int value;

        SkinColor(int value) {
            this.value = value;
        }
    }

    public final SkinColor cardSeparatorColor;

    public ScrollSkin(Context context) {
        cardSeparatorColor = new SkinColor(context.getColor(R.color.card_separator));
    }
}
