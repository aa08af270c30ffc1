/*
 * Inflates one row layout, unattached, and keeps its views. update fills them from a forecast: it
 * names the day in the forecast location's time zone and the device locale, and appends a degree
 * sign to the high and the low. getLayoutContainer gives the inflated root, and getRowContainer
 * gives the daily_row view inside it.
 */
package com.belronor.android.framework.app.ui.widget.cards.weather.dailyweather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belronor.android.framework.app.weather.DailyForecast;
import com.belronor.android.framework.utils.Ui;
import com.belronor.android.framework.utils.WSITimeZone;
import com.wjar.android.weather.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One day's row of the daily table: the day's name, its high and its low.
 */
class DailyRowItem {
    private final View mLayoutContainer;
    private final View mRowContainer;
    private final TextView mDay;
    private final TextView mHigh;
    private final TextView mLow;

    DailyRowItem(LayoutInflater inflater, ViewGroup parent, DailyTable table) {
        // Passing false leaves adding the view to the caller while still applying the parent's
        // layout params.
        mLayoutContainer = inflater.inflate(R.layout.card_wxdaily_row, parent, false);
        mRowContainer = Ui.viewById(mLayoutContainer, R.id.daily_row);
        mDay = Ui.viewById(mLayoutContainer, R.id.daily_day);
        mHigh = Ui.viewById(mLayoutContainer, R.id.daily_high);
        mLow = Ui.viewById(mLayoutContainer, R.id.daily_low);
    }

    void update(DailyForecast forecast, WSITimeZone timeZone) {
        // The pattern gives the full weekday name, for example "Tuesday" in an English locale, for
        // the date that dayStartMillis falls on in the zone.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        dayFormat.setTimeZone(timeZone.getTimeZone());
        mDay.setText(dayFormat.format(forecast.dayStartMillis));
        mHigh.setText(forecast.high + "°");
        mLow.setText(forecast.low + "°");
    }

    View getLayoutContainer() {
        return mLayoutContainer;
    }

    View getRowContainer() {
        return mRowContainer;
    }
}
