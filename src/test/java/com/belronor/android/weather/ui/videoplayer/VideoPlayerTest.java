/*
 * Exercises the activity's VideoPlayer on a Player whose prepare() reports buffering, ready and
 * the first frame at once, so each check can follow its call directly. setUp records the listener
 * callbacks by name in events, item() builds a VideoDiscoveryDataItem, playing() reads the local
 * configuration of the item handed to the view's player, and analytics() gathers the messages
 * logged under the analytics tag. Tests cover the start position, MIME choice, waiting for
 * visibility, ad tags and ad status, captions and their style, mute, pause and replay, release,
 * analytics events, errors and the accessibility text of the time views.
 */
package com.belronor.android.weather.ui.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;
import android.widget.TextView;

import com.belronor.android.framework.app.rss.CaptionFile;
import com.belronor.android.framework.app.ui.WSIAppFragmentActivity;
import com.belronor.wxlib.utils.StringURL;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.wjar.android.weather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private WSIAppFragmentActivity activity;
    private VideoPlayer videoPlayer;
    private StyledPlayerView playerView;
    private SubtitleView subtitles;
    /**
     * Callback names in arrival order; only the error test clears it.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WSIAppFragmentActivity.class).setup().get();
        videoPlayer = activity.getVideoPlayer();
        playerView = activity.findViewById(R.id.video_player_view);
        subtitles = activity.findViewById(R.id.exo_subtitles);
        videoPlayer.addVideoListener(new VideoPlayer.VideoListener() {
            public void onVideoBuffering() { events.add("buffering"); }
            public void onVideoPlaying() { events.add("playing"); }
            public void onVideoPaused() { events.add("paused"); }
            public void onVideoComplete(Player player) { events.add("complete"); }
            public void onVideoError(Exception error, MediaItem item) { events.add("error"); }
        });
    }

    private static VideoDiscoveryDataItem item(String id, String url, String adUrl, String mime, CaptionFile... captions) {
        // Every item is titled "Title " plus its id and lasts 60; a null adUrl gives no ad URL at
        // all.
        return new VideoDiscoveryDataItem(id, "Title " + id, 60, new StringURL(url),
                adUrl == null ? null : new StringURL(adUrl), mime, Arrays.asList(captions));
    }

    private MediaItem.LocalConfiguration playing() {
        // Throws if the view has no player or the player has no current item.
        return playerView.getPlayer().getCurrentMediaItem().localConfiguration;
    }

    private List<String> analytics() {
        List<String> logged = new ArrayList<>();
        // Robolectric's ShadowLog keeps Log calls, so analytics are read back by their tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ComScoreStreaming")) {
            logged.add(item.msg);
        }
        return logged;
    }

    @Test
    public void playsItemWhenFullyVisibleAndReportsItsStates() {
        activity.playVideo(item("v1", "https://cdn.test/v1/clip.mp4", null, null), 45000);
        assertEquals("https://cdn.test/v1/clip.mp4", playing().uri.toString());
        // The item has no MIME, so video/mp4 comes from the .mp4 extension.
        assertEquals("video/mp4", playing().mimeType);
        // The seek lands 2000 ms before the requested 45000, at 43000.
        assertEquals(43000, playerView.getPlayer().getContentPosition());
        assertTrue(videoPlayer.isPlaying());
        // Keep-screen-on is set while playing and cleared on ENDED.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        videoPlayer.onPlaybackStateChanged(Player.STATE_ENDED);
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // prepare() gives buffering then ready, seen as buffering then playing; ENDED becomes
        // complete.
        assertEquals(Arrays.asList("buffering", "playing", "complete"), events);
    }

    @Test
    public void mimeComesFromItemElseExtensionAndSeekStopsAtZero() {
        activity.playVideo(item("v2", "https://cdn.test/v2/live.m3u8", null, null), 1500);
        assertEquals(MimeTypes.APPLICATION_M3U8, playing().mimeType);
        // 1500 less the 2000 ms back-off would be −500, so the seek stops at 0.
        assertEquals(0, playerView.getPlayer().getContentPosition());
        // Without an extension, the item's audio/x-mpegURL MIME is mapped to the M3U8 type.
        activity.playVideo(item("v2", "https://cdn.test/v2/stream", null, "audio/x-mpegURL"), 0);
        assertEquals(MimeTypes.APPLICATION_M3U8, playing().mimeType);
        // A MIME on the item wins over the .webm extension.
        activity.playVideo(item("v2", "https://cdn.test/v2/clip.webm", null, "video/mp4"), 0);
        assertEquals("video/mp4", playing().mimeType);
    }

    @Test
    public void playbackWaitsInQueueWhileViewIsNotFullyVisible() {
        // Shifted up 40 px, the view is not fully visible, so playVideo queues instead of
        // starting.
        playerView.setTranslationY(-40);
        activity.playVideo(item("v3", "https://cdn.test/v3.mp4", null, null), 0);
        assertFalse(videoPlayer.isPlaying());
        playerView.setTranslationY(0);
        // Any delegate finishing makes the manager ask its queue again; the view is now fully
        // visible, so the player starts.
        VideoPlayerManager.donePlaying(new VideoPlayerManager.Delegate() {
            public boolean canResume() { return true; }
            public String name() { return "other"; }
        });
        assertTrue(videoPlayer.isPlaying());
    }

    @Test
    public void adTagComesFromItemElseSettingsOnceAndHonoursDoNotSell() {
        // The fallback ad tag and do-not-sell go into the settings preferences; commit writes them
        // at once.
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("video_ads_url", "https://ads.test/fallback?sz=640x480").putBoolean("do_not_sell", true).commit();
        // The boolean turns ads on; the false case at the end gets no ads configuration.
        VideoPlayer player = new VideoPlayer(activity, true, "ads");
        player.update(item("a1", "https://cdn.test/a1.mp4", "https://ads.test/own?sz=1", null), playerView, 0);
        // Do-not-sell appends npa=1 and rdp=1 to the item's own tag, after its existing query.
        assertEquals("https://ads.test/own?sz=1&npa=1&rdp=1", playing().adsConfiguration.adTagUri.toString());
        // With no ad URL on the item, the tag from settings is used.
        player.update(item("a2", "https://cdn.test/a2.mp4", null, null), playerView, 0);
        assertEquals("https://ads.test/fallback?sz=640x480&npa=1&rdp=1", playing().adsConfiguration.adTagUri.toString());
        // The status is 0 before any ad has played.
        assertEquals(0, player.getAdPlayedStatus());

        // Leaving ad group 0 for content (−1) on an auto transition marks the ad as played, status
        // 2.
        player.onPositionDiscontinuity(new Player.PositionInfo(0), new Player.PositionInfo(-1),
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION);
        assertEquals(2, player.getAdPlayedStatus());
        // The same URL again gets no ad, because its ad has played, and the status goes back to 0.
        player.update(item("a2", "https://cdn.test/a2.mp4", null, null), playerView, 0);
        assertNull(playing().adsConfiguration);
        assertEquals(0, player.getAdPlayedStatus());

        // With ads off, even the item's own tag is ignored.
        new VideoPlayer(activity, false, "no ads").update(item("a3", "https://cdn.test/a3.mp4", "https://ads.test/x", null), playerView, 0);
        assertNull(playing().adsConfiguration);
    }

    @Test
    public void loadedAdFillsAnalyticsAdMetadata() {
        // A LOADED event's ad fields become the analytics ad metadata; the double duration prints
        // as 15.0.
        videoPlayer.onAdEvent(new AdEvent() {
            public AdEventType getType() { return AdEventType.LOADED; }
            public Ad getAd() {
                return new Ad() {
                    public String getAdId() { return "ad-7"; }
                    public String getTitle() { return "Umbrellas"; }
                    public double getDuration() { return 15; }
                    public int getWidth() { return 640; }
                    public int getHeight() { return 360; }
                };
            }
        });
        assertTrue(analytics().get(0).contains("adId=ad-7, adTitle=Umbrellas, adDuration=15.0, adWidth=640, adHeight=360"));
    }

    @Test
    public void captionsBecomeSubtitleTracksAndFollowStyleSettings() {
        // Four caption files in srt, upper-case VTT, ttml and scc.
        activity.playVideo(item("c1", "https://cdn.test/c1.mp4", null, null,
                new CaptionFile(new StringURL("https://cdn.test/c1.srt"), "en", "srt"),
                new CaptionFile(new StringURL("https://cdn.test/c1.vtt"), "es", "VTT"),
                new CaptionFile(new StringURL("https://cdn.test/c1.ttml"), "fr", "ttml"),
                new CaptionFile(new StringURL("https://cdn.test/c1.scc"), "de", "scc")), 0);
        List<MediaItem.SubtitleConfiguration> tracks = playing().subtitleConfigurations;
        // scc gives no track, and the format is matched without regard to case.
        assertEquals(3, tracks.size());
        assertEquals(MimeTypes.APPLICATION_SUBRIP, tracks.get(0).mimeType);
        assertEquals(MimeTypes.TEXT_VTT, tracks.get(1).mimeType);
        assertEquals(MimeTypes.APPLICATION_TTML, tracks.get(2).mimeType);
        // With system captions off: white text, 16 sp, embedded styles ignored.
        assertEquals(0xFFFFFFFF, subtitles.style.foregroundColor);
        assertEquals(16f, subtitles.textSizeSp, 0.01f);
        assertFalse(subtitles.applyEmbeddedStyles);

        CaptioningManager captioning = (CaptioningManager) activity.getApplicationContext().getSystemService(Context.CAPTIONING_SERVICE);
        // Turning system captions on at scale 1.5 and calling updateCCStyles gives 18 sp and lets
        // embedded styles apply.
        shadowOf(captioning).setEnabled(true);
        shadowOf(captioning).setFontScale(1.5f);
        videoPlayer.updateCCStyles();
        assertEquals(18f, subtitles.textSizeSp, 0.01f);
        assertTrue(subtitles.applyEmbeddedStyles);
    }

    @Test
    public void muteButtonTogglesVolumeAndCaptions() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Music stream at 9; unmuting later restores 9 / 15 = 0.6, 15 being the default maximum of
        // Robolectric's AudioManager.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        activity.playVideo(item("m1", "https://cdn.test/m1.mp4", null, null), 0);
        View button = activity.findViewById(R.id.btn_mute);
        // The first tap mutes; while muted the captions are shown, and unmuting hides them again.
        button.performClick();
        assertTrue(videoPlayer.isMuted());
        assertEquals(0f, playerView.getPlayer().getVolume(), 0f);
        assertEquals(View.VISIBLE, subtitles.getVisibility());
        assertEquals("Unmute", ((TextView) button).getText().toString());
        button.performClick();
        assertEquals(0.6f, playerView.getPlayer().getVolume(), 0.001f);
        assertEquals(View.INVISIBLE, subtitles.getVisibility());
    }

    @Test
    public void pauseReplayFirstFrameAndRelease() {
        activity.playVideo(item("p1", "https://cdn.test/p1.mp4", null, null), 10000);
        videoPlayer.pause();
        assertFalse(videoPlayer.isPlaying());
        assertEquals(Arrays.asList("buffering", "playing", "paused"), events);
        // replay(true) seeks back to 0 and plays again.
        videoPlayer.replay(true);
        assertTrue(videoPlayer.isPlaying());
        assertEquals(0, playerView.getPlayer().getContentPosition());
        // The first frame arrives inside prepare(), so by the time the call returns the item has
        // already been cleared.
        videoPlayer.showFirstFrame(new StringURL("https://cdn.test/p1.mp4"), playerView);
        assertNull(playerView.getPlayer().getCurrentMediaItem());
        // Release detaches the player from the view and clears keep-screen-on.
        videoPlayer.release();
        assertTrue(videoPlayer.isReleased());
        assertNull(playerView.getPlayer());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The static release detaches any player a view holds, even one made outside VideoPlayer.
        playerView.setPlayer(new Player());
        VideoPlayer.release(playerView);
        assertNull(playerView.getPlayer());
    }

    @Test
    public void newVideoIsAnnouncedOnceAndPlaybackEventsReachAnalytics() {
        // Playing the same item twice sends readyToPlay only once.
        activity.playVideo(item("s1", "https://cdn.test/s1.mp4", null, null), 0);
        activity.playVideo(item("s1", "https://cdn.test/s1.mp4", null, null), 0);
        // A seek discontinuity is logged as seekStarted.
        videoPlayer.onPositionDiscontinuity(new Player.PositionInfo(-1), new Player.PositionInfo(-1),
                Player.DISCONTINUITY_REASON_SEEK);
        videoPlayer.pause();
        videoPlayer.onPlaybackStateChanged(Player.STATE_ENDED);
        List<String> logged = analytics();
        assertTrue(logged.get(0).startsWith("readyToPlay state="));
        assertTrue(logged.get(0).contains("uniqueId=s1, title=Title s1, duration=60, url=https://cdn.test/s1.mp4"));
        assertEquals(1, logged.stream().filter(msg -> msg.startsWith("readyToPlay")).count());
        assertTrue(logged.stream().anyMatch(msg -> msg.startsWith("content state=playing")));
        assertTrue(logged.stream().anyMatch(msg -> msg.startsWith("seekStarted")));
        assertTrue(logged.stream().anyMatch(msg -> msg.startsWith("playPaused state=paused")));
        // ENDED is logged last, after the pause.
        assertTrue(logged.get(logged.size() - 1).startsWith("playEnded state=ended"));
    }

    @Test
    public void errorReachesListenersThenCompletes() {
        activity.playVideo(item("e1", "https://cdn.test/e1.mp4", null, null), 0);
        // Drops the buffering and playing from startup, so only the error's events remain.
        events.clear();
        videoPlayer.onPlayerError(new PlaybackException("Source error"));
        // The error reaches listeners first, then the player reports completion.
        assertEquals(Arrays.asList("error", "complete"), events);
    }

    @Test
    public void positionDurationAndProgressDescribeThemselves() {
        activity.playVideo(item("r1", "https://cdn.test/r1.mp4", null, null), 0);
        ((TextView) activity.findViewById(R.id.exo_position)).setText("0:05");
        ((TextView) activity.findViewById(R.id.exo_duration)).setText("1:00");
        // Position and duration put a label before their time text.
        assertEquals("Elapsed time 0:05", activity.findViewById(R.id.exo_position).createAccessibilityNodeInfo().getContentDescription());
        assertEquals("Total time 1:00", activity.findViewById(R.id.exo_duration).createAccessibilityNodeInfo().getContentDescription());
        // The progress bar joins both descriptions with a space.
        assertEquals("Elapsed time 0:05 Total time 1:00", activity.findViewById(R.id.exo_progress).createAccessibilityNodeInfo().getContentDescription());
    }
}
