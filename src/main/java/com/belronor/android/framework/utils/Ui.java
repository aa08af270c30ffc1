/*
 * Null-tolerant view helpers: a generic findViewById cast, visibility and text calls that skip a
 * null view, and a check that a view is fully on screen.
 */
package com.belronor.android.framework.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class Ui {
    private Ui() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T viewById(View parent, int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) parent.findViewById(id);
    }

    public static void setVisiblityIf(int visibility, @Nullable View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * True when the view is shown and no part of it is off screen or clipped.
     */
    public static boolean inFullView(@Nullable View view) {
        Rect visible = new Rect();
        // A view that is partly off screen or clipped gets a smaller visible rect, so its width or
        // height differs and the check fails.
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(visible)
                && visible.width() == view.getWidth() && visible.height() == view.getHeight();
    }

    public static CharSequence getTextIf(@Nullable TextView view, CharSequence otherwise) {
        return view != null ? view.getText() : otherwise;
    }
}
