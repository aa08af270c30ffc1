/*
 * Feeds the daily forecast card in the main activity through onWeatherUpdated and reads back the
 * children of card_daily_layout. weather() builds consecutive days from MONDAY under keys starting
 * at firstKey, rows() keeps only the children that contain a daily_row, and nextStarted() takes
 * the intent Robolectric recorded for the latest startActivity. The tests check which days are
 * kept, the dividers, row reuse, where taps lead and the headline bound above a day's row.
 */
package com.belronor.android.framework.app.ui.widget.cards.weather.dailyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.headlines.HeadlineItem;
import com.belronor.android.framework.app.ui.WSIAppFragmentActivity;
import com.belronor.android.framework.app.weather.DailyForecast;
import com.belronor.android.framework.app.weather.WeatherInfo;
import com.belronor.android.framework.utils.DestinationEndPoint;
import com.belronor.android.framework.utils.WSITimeZone;
import com.wjar.android.weather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DailyTableTest {
    private static final TimeZone NEW_YORK = TimeZone.getTimeZone("America/New_York");
    /** Monday 2026-12-14, 00:00 in New York. */
    private static final long MONDAY = 1797224400000L;
    /**
     * One day in milliseconds, used to step from MONDAY to the following days.
     */
    private static final long DAY = 86400000L;

    private ActivityController<WSIAppFragmentActivity> controller;
    private WSIAppFragmentActivity activity;
    private ViewGroup table;

    @Before
    public void setUp() {
        // The controller is kept so a test can stop the activity later.
        controller = Robolectric.buildActivity(WSIAppFragmentActivity.class).setup();
        activity = controller.get();
        table = activity.findViewById(R.id.card_daily_layout);
    }

    private static WeatherInfo weather(int firstKey, int days) {
        TreeMap<Integer, DailyForecast> forecasts = new TreeMap<>();
        for (int i = 0; i < days; i++) {
            // Day i gets a high of 70 + i and a low of 50 + i, so the third day (i = 2) reads 72°
            // and 52°.
            forecasts.put(firstKey + i, new DailyForecast(MONDAY + i * DAY, 70 + i, 50 + i));
        }
        return new WeatherInfo(new WSITimeZone(NEW_YORK), forecasts);
    }

    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // Dividers and headline views hold no daily_row and are skipped; findViewById also
            // matches the child itself.
            if (table.getChildAt(i).findViewById(R.id.daily_row) != null) {
                rows.add(table.getChildAt(i));
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tableShowsKeptDaysWithDividersAndReusesRows() {
        activity.onWeatherUpdated(weather(1, 7));
        // Keys 1 to 7 keep five rows; five rows with four dividers between them make nine
        // children.
        assertEquals(5, rows().size());
        assertEquals(9, table.getChildCount());
        assertEquals("Monday", text(rows().get(0), R.id.daily_day));
        assertEquals("Friday", text(rows().get(4), R.id.daily_day));
        assertEquals("72°", text(rows().get(2), R.id.daily_high));
        assertEquals("52°", text(rows().get(2), R.id.daily_low));
        assertEquals("5-day forecast", activity.findViewById(R.id.card_title).getContentDescription());

        View first = rows().get(0);
        activity.onWeatherUpdated(weather(1, 3));
        assertEquals(3, rows().size());
        // The first row is the same view object as before, so rows are reused rather than inflated
        // again.
        assertSame(first, rows().get(0));

        // An empty map removes every child, dividers included.
        activity.onWeatherUpdated(new WeatherInfo(new WSITimeZone(NEW_YORK), new TreeMap<>()));
        assertEquals(0, table.getChildCount());
    }

    @Test
    public void daysAreKeptByKeyNotByCount() {
        activity.onWeatherUpdated(weather(2, 7));
        // Keys 2 to 8 keep only four rows, so days are kept for keys 1 to 5, not as the first five
        // entries; key 2 still holds MONDAY.
        assertEquals(4, rows().size());
        assertEquals("Monday", text(rows().get(0), R.id.daily_day));
    }

    @Test
    public void tappingDayRowOpensDailyAtItsPosition() {
        activity.onWeatherUpdated(weather(1, 7));
        View row = rows().get(2);
        row.performClick();
        Intent intent = nextStarted();
        assertEquals("DAILY", intent.getAction());
        // The position is the tapped row's index among the kept rows, here 2.
        assertEquals(2, intent.getIntExtra("forecast_navigation_position", -1));
        assertEquals("CLICK_VIA_CARD", intent.getStringExtra("navigation_action"));

        AccessibilityNodeInfo info = row.createAccessibilityNodeInfo();
        // The state counts from 1, so index 2 of five rows reads 3 of 5.
        assertEquals("3 of 5", info.getStateDescription());
        boolean labelled = false;
        for (AccessibilityNodeInfo.AccessibilityAction action : info.getActionList()) {
            // Looks for the click action that carries a custom label.
            labelled |= action.getId() == AccessibilityNodeInfo.ACTION_CLICK
                    && "extended daily forecast".equals(action.getLabel());
        }
        assertTrue(labelled);
    }

    @Test
    public void tappingTitleOrArrowOpensCardDestination() {
        // The title holder and the arrow both open the daily destination.
        for (int id : new int[] {R.id.card_title_holder, R.id.imv_right_arrow}) {
            activity.findViewById(id).performClick();
            Intent intent = nextStarted();
            assertEquals("DAILY", intent.getAction());
            assertEquals("CLICK_VIA_CARD", intent.getStringExtra("navigation_action"));
        }
    }

    @Test
    public void headlineBindsAboveRowOfItsDayWhileStarted() {
        activity.onWeatherUpdated(weather(1, 7));
        // 23:30 on Tuesday in New York is already Wednesday in UTC.
        HeadlineItem headline = new HeadlineItem("Storm", 0xFFFFC107, MONDAY + DAY + 23 * 3600000L + 1800000L,
                DestinationEndPoint.HEADLINE);
        WSIApp.from(activity).getHeadlinesManager().setHeadlines(Collections.singletonList(headline));

        // The day is taken in the weather's New York zone, so the headline binds above Tuesday's
        // row (index 1), not Wednesday's.
        View tuesday = rows().get(1);
        // The headline view is the child just before its day's row.
        assertEquals("Storm", ((TextView) table.getChildAt(table.indexOfChild(tuesday) - 1)).getText().toString());
        // The row's background takes the headline's colour.
        assertEquals(0xFFFFC107, ((ColorDrawable) tuesday.findViewById(R.id.daily_row).getBackground()).getColor());
        // With a headline bound, tapping the row opens the headline destination instead of the
        // daily one.
        tuesday.performClick();
        Intent intent = nextStarted();
        assertEquals("HEADLINE", intent.getAction());
        assertEquals("INLINE_HOME_HEADLINE", intent.getStringExtra("navigation_action"));

        controller.stop();
        WSIApp.from(activity).getHeadlinesManager().setHeadlines(Collections.emptyList());
        // After stop, clearing the headlines leaves the table as it was: 5 rows, 4 dividers and
        // the 1 headline.
        assertEquals(5 + 4 + 1, table.getChildCount());
    }
}
