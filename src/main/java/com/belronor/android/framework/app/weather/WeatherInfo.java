/*
 * Holds a location's time zone and its day-keyed forecasts. The map passed in is kept and returned
 * without a copy, so a change made through either reference shows in both.
 */
package com.belronor.android.framework.app.weather;

import com.belronor.android.framework.utils.WSITimeZone;

import java.util.SortedMap;

/**
 * The weather of a location: its time zone and its daily forecasts keyed by day, from 1.
 */
public class WeatherInfo {
    private final WSITimeZone mWSITimeZone;
    private final SortedMap<Integer, DailyForecast> mDailyForecasts;

    public WeatherInfo(WSITimeZone timeZone, SortedMap<Integer, DailyForecast> dailyForecasts) {
        mWSITimeZone = timeZone;
        mDailyForecasts = dailyForecasts;
    }

    public WSITimeZone getWSITimeZone() {
        return mWSITimeZone;
    }

    public SortedMap<Integer, DailyForecast> getDailyForecasts() {
        return mDailyForecasts;
    }
}
