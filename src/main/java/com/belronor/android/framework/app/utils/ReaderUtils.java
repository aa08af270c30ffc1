/*
 * Helpers that shape what accessibility services announce: a formatted content description, a
 * custom label for the click action plus a state description, and removal of the select action.
 */
package com.belronor.android.framework.app.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import androidx.annotation.Nullable;

/**
 * What a screen reader says of views.
 */
public final class ReaderUtils {
    private ReaderUtils() {
    }

    public static void setContentDescriptionWithArgs(View view, int stringRes, Object... args) {
        // The args fill the string resource's format placeholders, as getString(int, Object...)
        // does.
        view.setContentDescription(view.getResources().getString(stringRes, args));
    }

    /**
     * Labels the view's click action with labelRes and gives text as its state.
     */
    public static void setClickAction(View view, @Nullable Integer labelRes, CharSequence text) {
        // The delegate replaces any earlier one on the view. Node info is rebuilt from it each
        // time it is requested, so the state stays the text passed here until the method is called
        // again.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (labelRes != null) {
                    info.addAction(new AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK,
                            host.getResources().getString(labelRes)));
                }
                info.setStateDescription(text);
            }
        });
    }

    /**
     * Offers no select action on the node: it is what is in focus already.
     */
    public static void alreadySelected(AccessibilityNodeInfo info) {
        info.removeAction(AccessibilityAction.ACTION_SELECT);
    }
}
