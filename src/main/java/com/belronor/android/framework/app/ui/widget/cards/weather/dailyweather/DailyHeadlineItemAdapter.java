/*
 * Matches headlines to forecast rows by calendar day. For each row position it answers whether any
 * headline is bound, which ones, the row colour and a view. A new headline list is only stored,
 * and the adapter then asks the table to refresh. Binding is redone only in updateDataSet, from
 * the latest headlines and rows. Set the time zone before updateDataSet, since bindHeadlines
 * formats both kinds of timestamp with it.
 */
package com.belronor.android.framework.app.ui.widget.cards.weather.dailyweather;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belronor.android.framework.app.headlines.HeadlineItem;
import com.belronor.android.framework.app.headlines.HeadlinesManager;
import com.belronor.android.framework.app.ui.widget.cards.weather.ScrollSkin;
import com.belronor.android.framework.app.weather.DailyForecastDataHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Binds each headline to the daily table's row of its day, in the weather's time zone.
 */
class DailyHeadlineItemAdapter implements HeadlinesManager.HeadlinesUpdatesListener {
    private final DailyTable mTable;
    /**
     * Maps a row position to its headlines in headline-list order; a position missing from the map
     * has none.
     */
    private final Map<Integer, List<HeadlineItem>> mBoundHeadlines = new HashMap<>();
    private TimeZone mTimeZone = TimeZone.getDefault();
    private List<DailyForecastDataHolder> mData = Collections.emptyList();
    private List<HeadlineItem> mHeadlines = Collections.emptyList();

    DailyHeadlineItemAdapter(DailyTable table) {
        mTable = table;
    }

    void setTimeZone(TimeZone timeZone) {
        mTimeZone = timeZone;
    }

    void updateDataSet(List<DailyForecastDataHolder> data) {
        mData = data;
        bindHeadlines();
    }

    @Override
    public void onHeadlinesUpdated(List<HeadlineItem> headlines) {
        // The card's redraw hands this adapter its rows again, which binds the new headlines.
        mHeadlines = headlines;
        mTable.refresh();
    }

    private void bindHeadlines() {
        mBoundHeadlines.clear();
        // Comparing yyyyMMdd strings in one zone matches calendar days. For example, in a UTC+2
        // zone a headline at 23:30 UTC on the 4th formats as the 5th and joins the row whose day
        // starts on the 5th.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        dayFormat.setTimeZone(mTimeZone);
        for (HeadlineItem headline : mHeadlines) {
            String day = dayFormat.format(headline.timeMillis);
            // Every matching row is bound, so if two rows fall on the same day, both get the
            // headline.
            for (int i = 0; i < mData.size(); i++) {
                if (day.equals(dayFormat.format(mData.get(i).dailyForecast.dayStartMillis))) {
                    mBoundHeadlines.computeIfAbsent(i, row -> new ArrayList<>()).add(headline);
                }
            }
        }
    }

    boolean isBoundHeadlines(int position) {
        return mBoundHeadlines.containsKey(position);
    }

    List<HeadlineItem> getBoundHeadlines(int position) {
        return mBoundHeadlines.get(position);
    }

    private HeadlineItem lastBoundHeadline(int position) {
        List<HeadlineItem> headlines = mBoundHeadlines.get(position);
        // The position must be bound; otherwise the map gives null and this throws. getItemColor
        // checks first, but getView does not, so getView needs a bound position.
        return headlines.get(headlines.size() - 1);
    }

    /**
     * The colour of the row: its last bound headline's, else none.
     */
    int getItemColor(int position) {
        return isBoundHeadlines(position) ? lastBoundHeadline(position).color : Color.TRANSPARENT;
    }

    View getView(int position, ViewGroup parent, ScrollSkin skin) {
        HeadlineItem headline = lastBoundHeadline(position);
        TextView view = new TextView(parent.getContext());
        view.setText(headline.title);
        view.setBackgroundColor(headline.color);
        return view;
    }
}
