/*
 * Compile-time debug switch; isDebugConsole only returns the constant, so code behind it is
 * skipped while the flag is false.
 */
package com.belronor.android.framework.app.settings;

public final class AppConfigInfo {
    /**
     * Shows more to developers, such as playback errors in a toast; off in this build.
     */
    public static final boolean DEBUG_SHOW_MORE = false;

    private AppConfigInfo() {
    }

    public static boolean isDebugConsole() {
        return DEBUG_SHOW_MORE;
    }
}
