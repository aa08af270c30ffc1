/*
 * Formats a throwable as its simple class name, a colon and its message, for example "IOException:
 * timeout".
 */
package com.belronor.android.framework.log;

public final class ALog {
    private ALog() {
    }

    public static String getErrorMsg(Throwable throwable) {
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }
}
