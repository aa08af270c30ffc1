/*
 * The app's one activity wires the home screen. onCreate inflates the layout, makes the Navigator
 * it serves as components provider, adds the daily card's view to the home_cards container and
 * creates the video player. Lifecycle calls are forwarded: onStart and onStop go to the card, and
 * onDestroy releases the player. onWeatherUpdated and playVideo are the entry points that push new
 * data into the card and the player.
 */
package com.belronor.android.framework.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.android.framework.app.ui.widget.cards.weather.dailyweather.DailyTable;
import com.belronor.android.framework.app.weather.WeatherInfo;
import com.belronor.android.framework.utils.DestinationEndPoint;
import com.belronor.android.framework.utils.WSIAppComponentsProvider;
import com.belronor.android.weather.ui.videoplayer.VideoDiscoveryDataItem;
import com.belronor.android.weather.ui.videoplayer.VideoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.wjar.android.weather.R;

/**
 * The app's screen: the home with its video player and its daily forecast card.
 */
public class WSIAppFragmentActivity extends Activity implements WSIAppComponentsProvider {
    private Navigator mNavigator;
    private DailyTable mDailyTable;
    private VideoPlayer mVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mNavigator = new Navigator(this);
        // The card's destination name must be a DestinationEndPoint constant name, because a tap
        // converts it back with valueOf.
        mDailyTable = new DailyTable(this, DestinationEndPoint.DAILY.name());
        ViewGroup cards = findViewById(R.id.home_cards);
        // getView builds the view and immediately draws the card's stored weather, which is still
        // null at this point.
        cards.addView(mDailyTable.getView(cards));
        mVideoPlayer = new VideoPlayer(this, true, "home");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDailyTable.onStart();
    }

    @Override
    protected void onStop() {
        mDailyTable.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mVideoPlayer.release();
        super.onDestroy();
    }

    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Shows the weather of the home's location.
     */
    public void onWeatherUpdated(WeatherInfo weatherInfo) {
        mDailyTable.setWeatherInfo(weatherInfo);
    }

    /**
     * Plays the item in the home's player from the position, in ms, where it was left.
     */
    public void playVideo(VideoDiscoveryDataItem item, long position) {
        // The view is looked up again on each call and handed to the player together with the item
        // and start position.
        StyledPlayerView playerView = findViewById(R.id.video_player_view);
        mVideoPlayer.update(item, playerView, position);
        mVideoPlayer.setMuteBtn(playerView);
        mVideoPlayer.resume();
    }
}
