/*
 * Shows a card listing daily forecast rows in a vertical table, where any row can have a headline
 * view placed above it. Weather updates arrive in onWeatherUpdated, which trims the sorted daily
 * forecasts to the configured maximum, hands them to the headline adapter and then rebuilds the
 * table. The adapter's per-index colors and bound headlines decide each row's background and what
 * a click on it does. Row objects are created on the first build and reused by index afterwards,
 * while the table's child views are removed and re-added on every build. The adapter listens for
 * headline updates only between onStart and onStop.
 */
package com.belronor.android.framework.app.ui.widget.cards.weather.dailyweather;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.wjar.android.weather.R;
import com.belronor.android.framework.app.headlines.HeadlineItem;
import com.belronor.android.framework.app.ui.WSIAppFragmentActivity;
import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.android.framework.app.ui.widget.cards.weather.CardWeather;
import com.belronor.android.framework.app.utils.ReaderUtils;
import com.belronor.android.framework.app.weather.DailyForecast;
import com.belronor.android.framework.app.weather.DailyForecastDataHolder;
import com.belronor.android.framework.app.weather.WeatherInfo;
import com.belronor.android.framework.utils.DestinationEndPoint;
import com.belronor.android.framework.utils.Ui;
import com.belronor.android.framework.utils.WSIAppComponentsProvider;
import com.belronor.android.framework.utils.WSITimeZone;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * Implements HeadlinesContext so that a headline item tapped in this table can perform its
 * interaction with this card passed as the context.
 */
public class DailyTable extends CardWeather implements HeadlineItem.HeadlinesContext {
    /**
     * Supplies per-day colors and headline views; it is built once in the constructor and
     * registered as a headlines listener only while the card is started.
     */
    private final DailyHeadlineItemAdapter mDailyHeadlineItemAdapter;
    private List<DailyForecastDataHolder> mDailyData;
    /**
     * Row objects kept across rebuilds, indexed like mDailyData; the list can hold more rows than
     * the current data when the day count shrinks.
     */
    private final List<DailyRowItem> mDailyItemList;
    /**
     * Null until onViewCreated, so updateTable does nothing if weather arrives before the view
     * exists.
     */
    private ViewGroup mDailyTable;
    private boolean mIsTablet;
    private WSITimeZone mWsiTimeZone;

    public DailyTable(@NonNull Context context, String destinationName) {
        super(context, destinationName);
        this.mIsTablet = false;
        this.mDailyData = new ArrayList<>();
        this.mDailyItemList = new ArrayList<>();
        this.mIsTablet = context.getResources().getBoolean(R.bool.isTablet);
        this.mDailyHeadlineItemAdapter = new DailyHeadlineItemAdapter(this);
    }

    public void onStart() {
        super.onStart();
        this.mWsiApp.getHeadlinesManager().registerHeadlinesUpdatesListener(this.mDailyHeadlineItemAdapter);
    }

    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the adapter stops receiving headline updates
        // once the card is stopped.
        this.mWsiApp.getHeadlinesManager().unregisterHeadlinesUpdatesListener(this.mDailyHeadlineItemAdapter);
    }

    protected View createView(ViewGroup viewGroup, LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.card_wxdaily_table, viewGroup, false);
    }

    protected void onViewCreated(ViewGroup viewGroup, View view) {
        super.onViewCreated(viewGroup, view);
        this.mDailyTable = (ViewGroup) Ui.viewById(this.mView, R.id.card_daily_layout);
        Ui.viewById(this.mView, R.id.card_row_separator).setBackgroundColor(this.mScrollSkin.cardSeparatorColor.value);
        // The arrow and the title holder (see setTitleHolderClickListener) both send clicks to
        // this card's own click handling.
        Ui.viewById(this.mView, R.id.imv_right_arrow).setOnClickListener(this);
        // The title's spoken description uses the configured maximum, not the number of rows
        // shown; a maximum of -1 (every day) is replaced by the day count in onWeatherUpdated.
        ReaderUtils.setContentDescriptionWithArgs(this.mTitleView, R.string.daily_table_title, this.mMaxItems);
    }

    protected void setTitleHolderClickListener() {
        this.mTitleHolder.setOnClickListener(this);
    }

    public WSIAppFragmentActivity getTargetActivity() {
        // Assumes the card's view exists and was inflated with a WSIAppFragmentActivity context;
        // otherwise the dereference or the cast fails.
        return (WSIAppFragmentActivity) this.mView.getContext();
    }

    public WSIAppComponentsProvider getComponentsProvider() {
        return this.mComponentsProvider;
    }

    protected void onWeatherUpdated(WeatherInfo weatherInfo) {
        if (this.mView != null && weatherInfo != null) {
            // The adapter gets the location's time zone before its data set changes.
            this.mDailyHeadlineItemAdapter.setTimeZone(weatherInfo.getWSITimeZone().getTimeZone());
            List<DailyForecastDataHolder> dailyData = new ArrayList<>();
            SortedMap<Integer, DailyForecast> dailyForecasts = weatherInfo.getDailyForecasts();
            // With no forecasts the table is emptied, while mWsiTimeZone and the adapter's data
            // set keep their earlier values.
            if (dailyForecasts == null || dailyForecasts.isEmpty()) {
                clear();
                return;
            }
            // With mMaxItems 5 and 10 forecasts, min is 5; with 3 forecasts it is 3. Because the
            // map is not empty here, min can only be -1 when mMaxItems is -1.
            int min = Math.min(this.mMaxItems, dailyForecasts.entrySet().size());
            if (min == -1) {
                min = dailyForecasts.entrySet().size();
                ReaderUtils.setContentDescriptionWithArgs(this.mTitleView, R.string.daily_table_title, min);
            }
            for (Map.Entry<Integer, DailyForecast> entry : dailyForecasts.entrySet()) {
                // Filters on the map key rather than on a counter, so with min 5 only entries
                // keyed 5 or lower are kept, however many entries the map holds.
                if (entry.getKey() <= min) {
                    dailyData.add(new DailyForecastDataHolder(0, entry.getValue()));
                }
            }
            // Stored before updateTable because each row is updated with this time zone.
            this.mWsiTimeZone = weatherInfo.getWSITimeZone();
            this.mDailyData = dailyData;
            // The adapter must hold the new list before updateTable runs, since the table asks it
            // for each index's color and headlines.
            this.mDailyHeadlineItemAdapter.updateDataSet(dailyData);
            updateTable();
        }
    }

    private void updateTable() {
        if (this.mDailyTable != null) {
            // Every child is removed and re-added, so dividers and headline views always follow
            // the current data and headline bindings.
            this.mDailyTable.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Dividers are full width and one pixel tall.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first build creates the rows; later rebuilds reuse them by index.
            if (this.mDailyItemList.isEmpty()) {
                int i = 0;
                while (i < this.mDailyData.size()) {
                    DailyForecast dailyForecast = this.mDailyData.get(i).dailyForecast;
                    DailyRowItem dailyRowItem = new DailyRowItem(inflater, this.mDailyTable, this);
                    dailyRowItem.update(dailyForecast, this.mWsiTimeZone);
                    this.mDailyItemList.add(dailyRowItem);
                    // A divider goes before every row except the first, so n rows get n-1
                    // dividers.
                    if (i != 0) {
                        View dividerView = getDividerView(this.mScrollSkin.cardSeparatorColor.value, dividerParams);
                        this.mDailyTable.addView(dividerView);
                    }
                    int itemColor = this.mDailyHeadlineItemAdapter.getItemColor(i);
                    // A bound headline's view is added just above its day row.
                    if (this.mDailyHeadlineItemAdapter.isBoundHeadlines(i)) {
                        View headlineView = this.mDailyHeadlineItemAdapter.getView(i, this.mDailyTable, this.mScrollSkin);
                        this.mDailyTable.addView(headlineView, rowParams);
                    }
                    this.mDailyTable.addView(dailyRowItem.getLayoutContainer(), rowParams);
                    dailyRowItem.getRowContainer().setBackgroundColor(itemColor);
                    if (this.mDailyHeadlineItemAdapter.isBoundHeadlines(i)) {
                        // When several headlines are bound to one day, a click on the row goes to
                        // the last one in the bound collection's order.
                        final HeadlineItem headlineItem = new LinkedList<>(this.mDailyHeadlineItemAdapter.getBoundHeadlines(i)).getLast();
                        dailyRowItem.getLayoutContainer().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                headlineItem.performInteraction(DailyTable.this, Navigator.NavigationAction.INLINE_HOME_HEADLINE);
                            }
                        });
                    } else {
                        // Copied into a final local so the click listener captures this row's
                        // index.
                        final int position = i;
                        dailyRowItem.getLayoutContainer().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                Bundle bundle = new Bundle(1);
                                bundle.putInt("forecast_navigation_position", position);
                                DailyTable.this.mComponentsProvider.getNavigator().navigateTo(DestinationEndPoint.DAILY, bundle, Navigator.NavigationAction.CLICK_VIA_CARD);
                            }
                        });
                    }
                    // Spoken as a position out of a total: the third of seven rows uses the
                    // arguments 3 and 7.
                    ReaderUtils.setClickAction(dailyRowItem.getLayoutContainer(), R.string.extended_daily_forecast, dailyRowItem.getLayoutContainer().getResources().getString(R.string.i_of_n, i + 1, this.mDailyData.size()));
                    i++;
                }
                return;
            }
            int i = 0;
            while (i < this.mDailyData.size()) {
                DailyForecast dailyForecast = this.mDailyData.get(i).dailyForecast;
                // Reuses the row at this index and creates and appends a new one only when the
                // data has grown past the rows built so far.
                DailyRowItem dailyRowItem = i < this.mDailyItemList.size() ? this.mDailyItemList.get(i) : new DailyRowItem(inflater, this.mDailyTable, this);
                if (i >= this.mDailyItemList.size()) {
                    this.mDailyItemList.add(dailyRowItem);
                }
                dailyRowItem.update(dailyForecast, this.mWsiTimeZone);
                if (i != 0) {
                    View dividerView = getDividerView(this.mScrollSkin.cardSeparatorColor.value, dividerParams);
                    this.mDailyTable.addView(dividerView);
                }
                int itemColor = this.mDailyHeadlineItemAdapter.getItemColor(i);
                if (this.mDailyHeadlineItemAdapter.isBoundHeadlines(i)) {
                    View headlineView = this.mDailyHeadlineItemAdapter.getView(i, this.mDailyTable, this.mScrollSkin);
                    this.mDailyTable.addView(headlineView, rowParams);
                }
                this.mDailyTable.addView(dailyRowItem.getLayoutContainer(), rowParams);
                dailyRowItem.getRowContainer().setBackgroundColor(itemColor);
                if (this.mDailyHeadlineItemAdapter.isBoundHeadlines(i)) {
                    final HeadlineItem headlineItem = new LinkedList<>(this.mDailyHeadlineItemAdapter.getBoundHeadlines(i)).getLast();
                    dailyRowItem.getLayoutContainer().setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            headlineItem.performInteraction(DailyTable.this, Navigator.NavigationAction.INLINE_HOME_HEADLINE);
                        }
                    });
                } else {
                    final int position = i;
                    dailyRowItem.getLayoutContainer().setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Bundle bundle = new Bundle(1);
                            bundle.putInt("forecast_navigation_position", position);
                            DailyTable.this.mComponentsProvider.getNavigator().navigateTo(DestinationEndPoint.DAILY, bundle, Navigator.NavigationAction.CLICK_VIA_CARD);
                        }
                    });
                }
                ReaderUtils.setClickAction(dailyRowItem.getLayoutContainer(), R.string.extended_daily_forecast, dailyRowItem.getLayoutContainer().getResources().getString(R.string.i_of_n, i + 1, this.mDailyData.size()));
                i++;
            }
        }
    }

    private void clear() {
        // The row objects stay in mDailyItemList and only the data list is emptied, so updateTable
        // removes every view and adds none back.
        this.mDailyData.clear();
        updateTable();
    }

    private View getDividerView(int color, LinearLayout.LayoutParams layoutParams) {
        // A new divider view is made for each gap on every build, because removeAllViews has
        // discarded the previous ones.
        View view = new View(getContext());
        view.setBackgroundColor(color);
        view.setLayoutParams(layoutParams);
        return view;
    }
}
