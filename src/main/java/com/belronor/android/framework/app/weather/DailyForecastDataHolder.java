/*
 * Immutable pair of an int row type and a forecast; the headline adapter reads only the forecast.
 */
package com.belronor.android.framework.app.weather;

/**
 * A daily forecast as a row of a list, with the row's type.
 */
public class DailyForecastDataHolder {
    public final int type;
    public final DailyForecast dailyForecast;

    public DailyForecastDataHolder(int type, DailyForecast dailyForecast) {
        this.type = type;
        this.dailyForecast = dailyForecast;
    }
}
