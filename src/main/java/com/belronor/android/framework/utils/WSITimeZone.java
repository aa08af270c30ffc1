/*
 * Wraps a java.util.TimeZone so weather code can pass a location's zone around; getTimeZone
 * returns it unchanged.
 */
package com.belronor.android.framework.utils;

import java.util.TimeZone;

/**
 * The time zone of a weather location.
 */
public class WSITimeZone {
    private final TimeZone mTimeZone;

    public WSITimeZone(TimeZone timeZone) {
        mTimeZone = timeZone;
    }

    public TimeZone getTimeZone() {
        return mTimeZone;
    }
}
