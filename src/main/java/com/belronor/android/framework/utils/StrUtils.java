/*
 * Joins the parts with single spaces, with none before the first. Any Integer, even a number meant
 * as text, is looked up as a string resource. Other parts are appended in their string form, and a
 * null part as "null".
 */
package com.belronor.android.framework.utils;

import android.content.Context;

public final class StrUtils {
    private StrUtils() {
    }

    /**
     * Joins the parts with spaces; an Integer part is a string resource id.
     */
    public static String joinStrings(Context context, Object... parts) {
        StringBuilder joined = new StringBuilder();
        for (Object part : parts) {
            if (joined.length() > 0) {
                joined.append(' ');
            }
            joined.append(part instanceof Integer ? context.getString((Integer) part) : part);
        }
        return joined.toString();
    }
}
