/*
 * Builds the main activity through Robolectric's full setup and checks the first screen before any
 * weather arrives: the daily card shows its title and arrow with no rows yet, and the video view,
 * subtitles, progress bar and mute button are all shown.
 */
package com.belronor.android.framework.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.wjar.android.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsDailyCardAndVideoArea() {
        WSIAppFragmentActivity activity = Robolectric.buildActivity(WSIAppFragmentActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.card_title);
        assertEquals("Daily Forecast", title.getText().toString());
        assertTrue(title.isShown());
        assertTrue(activity.findViewById(R.id.imv_right_arrow).isShown());
        // No forecast has been delivered, so there are no rows or dividers yet.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.card_daily_layout)).getChildCount());
        for (int id : new int[] {R.id.video_player_view, R.id.exo_subtitles, R.id.exo_progress, R.id.btn_mute}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}
