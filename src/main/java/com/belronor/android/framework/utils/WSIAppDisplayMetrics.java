/*
 * Returns the display metrics of the context's resources, which follow that context's
 * configuration.
 */
package com.belronor.android.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class WSIAppDisplayMetrics {
    private WSIAppDisplayMetrics() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
