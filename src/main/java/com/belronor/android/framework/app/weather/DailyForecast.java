/*
 * Immutable day record; dayStartMillis is epoch milliseconds, formatted in the location's time
 * zone wherever the day is shown or matched.
 */
package com.belronor.android.framework.app.weather;

/**
 * One day's forecast: the day's start and its high and low temperatures.
 */
public class DailyForecast {
    public final long dayStartMillis;
    public final int high;
    public final int low;

    public DailyForecast(long dayStartMillis, int high, int low) {
        this.dayStartMillis = dayStartMillis;
        this.high = high;
        this.low = low;
    }
}
