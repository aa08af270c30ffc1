/*
 * Plays one content URL on an ExoPlayer, with optional client-side IMA ads and sidecar captions,
 * and reports what happens to registered listeners, a streaming analytics singleton and
 * VideoPlayedHistory. Callers set it up through chained setters, or through update(), which
 * releases any current player and reruns those setters from a data item. init() then builds the
 * media item and media source, seeks and prepares. Nothing plays until resume() asks
 * VideoPlayerManager and the manager calls back canResume(). Player and ad callbacks control
 * keep-screen-on, the visibility of controls and captions, and analytics events. release() tears
 * down the ad loader, the player and the view binding, in that order.
 */
package com.belronor.android.weather.ui.videoplayer;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.CaptioningManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.wjar.android.weather.R;
import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.analytics.ComScoreStreamingAnalytics;
import com.belronor.android.framework.app.analytics.StreamingMetadata;
import com.belronor.android.framework.app.rss.CaptionFile;
import com.belronor.android.framework.app.settings.AppConfigInfo;
import com.belronor.android.framework.app.settings.WSIAppComplianceSettings;
import com.belronor.android.framework.app.settings.advertising.WSIAppAdvertisingSettings;
import com.belronor.android.framework.app.utils.ReaderUtils;
import com.belronor.android.framework.app.utils.WSIAppSys;
import com.belronor.android.framework.log.ALog;
import com.belronor.android.framework.log.AppLog;
import com.belronor.android.framework.utils.StrUtils;
import com.belronor.android.framework.utils.Ui;
import com.belronor.android.framework.utils.WSIAppDisplayMetrics;
import com.belronor.wxlib.utils.StringURL;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoPlayer implements //
        Player.Listener, VideoPlayerManager.Delegate, AdEvent.AdEventListener {

    /**
     * All callbacks default to no-ops, so an implementer overrides only the events it needs.
     * onVideoComplete is fired both when playback ends and after an error.
     */
    public interface VideoListener {
        default void onVideoBuffering() {
        }

        default void onVideoPlaying() {
        }

        default void onVideoPaused() {
        }

        default void onVideoComplete(@NonNull Player player) {
        }

        default void onVideoError(@NonNull final Exception error, @Nullable MediaItem mediaItem) {
        }
    }

    /**
     * Used as the log tag and returned from name() to VideoPlayerManager.
     */
    private final String playerName;

    /**
     * Holds the application context, not the context passed to the constructor.
     */
    private final Context context;

    private final boolean allowAds;

    /**
     * Taken from the constructor's context and may be null, in which case keepScreenOn does
     * nothing.
     */
    private final Window window;

    private ExoPlayer player;

    /**
     * Position in milliseconds that init seeks to, less a two-second rewind. releasePlayer
     * overwrites it with the player's last content position.
     */
    private long contentPosition;

    private StringURL contentUrl;
    @Nullable
    private String defaultExtension;
    @Nullable
    private String mimeType;

    private final ImaSdkSettings imaSdkSettings;
    private final StringURL fallbackAdTag;

    /**
     * String form of the ad tag. Null or empty means init attaches no ads configuration; release()
     * resets it to null.
     */
    private String adTag;
    @Nullable
    private ImaAdsLoader clientSideAdsLoader;

    private StyledPlayerView playerView;
    @Nullable
    private SubtitleView subtitleView;

    @Nullable
    private VideoMuteBtn videoMuteBtn;

    /**
     * Owned copy of the caption list, refilled on each setCaptions call.
     */
    private final List<CaptionFile> captions = new ArrayList<>();

    /**
     * A set, so adding the same listener twice registers it once. Iteration order is unspecified.
     */
    private final Set<VideoListener> videoListeners = new HashSet<>();

    /**
     * Debug mode for the IMA settings follows the app's debug-console flag. The fallback ad tag is
     * read once here from the advertising settings.
     */
    public VideoPlayer(Context context,
            boolean allowAds,
            String playerName) {

        this.context = context.getApplicationContext();
        this.allowAds = allowAds;

        window = WSIApp.getWindow(context);
        this.playerName = playerName;
        imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
        imaSdkSettings.setDebugMode(AppConfigInfo.isDebugConsole());

        final WSIApp app = WSIApp.from(context);
        final WSIAppAdvertisingSettings settings =
                app.getSettingsManager().getSettings(WSIAppAdvertisingSettings.class);
        fallbackAdTag = settings.getVideoAdsURL();
    }

    /**
     * An empty tag falls back to the configured default. The tag is stored only when ads are
     * allowed and VideoPlayedHistory has no played ad for contentUrl, so setUrl must be called
     * first; otherwise adTag keeps whatever value it already had. In text-only mode "&npa=1&rdp=1"
     * is appended, which assumes the tag already carries a query string.
     */
    public VideoPlayer setAdTag(StringURL adTag, boolean textOnlyMode) {
        StringURL vidAdTag = adTag;
        if (StringURL.isEmpty(vidAdTag)) {
            vidAdTag = fallbackAdTag;
        }
        if (allowAds && !VideoPlayedHistory.isAdPlayed(contentUrl)) {
            if (!StringURL.isEmpty(vidAdTag)) {
                this.adTag = vidAdTag.getUri().toString();
                if (textOnlyMode) {
                    this.adTag = this.adTag + "&npa=1&rdp=1";
                }
            }
        }
        return this;
    }

    public VideoPlayer setUrl(StringURL contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    /**
     * Null and empty input both leave the list empty, clearing any earlier captions.
     */
    public VideoPlayer setCaptions(List<CaptionFile> captions) {

        this.captions.clear();
        if (captions != null && !captions.isEmpty()) {
            this.captions.addAll(captions);
        }

        return this;
    }

    /**
     * The extension fills in the MIME type only when none is set yet, so call setMimeType first
     * for it to take priority. For example, "mp4" maps through MimeTypeMap to "video/mp4"; an
     * unknown extension yields null.
     */
    public VideoPlayer setDefaultExtension(String ext) {
        this.defaultExtension = ext;
        if (TextUtils.isEmpty(mimeType)) {
            final MimeTypeMap singleton = MimeTypeMap.getSingleton();
            setMimeType(singleton.getMimeTypeFromExtension(ext));
        }
        return this;
    }

    /**
     * Any type that contains "m3u8" or "x-mpegurl", ignoring case, is normalised to ExoPlayer's
     * HLS type. For example, "audio/x-mpegURL" becomes MimeTypes.APPLICATION_M3U8. Null is stored
     * as it is.
     */
    public VideoPlayer setMimeType(@Nullable String mime) {
        this.mimeType = mime;
        if (this.mimeType != null && mimeType.matches("(?i).*(m3u8|x-mpegurl).*")) {
            this.mimeType = MimeTypes.APPLICATION_M3U8;
        }
        return this;
    }

    public VideoPlayer setContentPosition(long contentPosition) {
        this.contentPosition = contentPosition;
        return this;
    }

    public void addVideoListener(@NonNull VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(@NonNull VideoListener listener) {
        videoListeners.remove(listener);
    }

    /**
     * Does nothing before init or after release. Muting sets volume 0 and shows captions. Unmuting
     * restores the system-derived volume and hides captions. The audio choice is recorded per URL.
     */
    public void setPlayerMute(boolean mute) {
        if (player != null) {
            showCaptions(mute);
            player.setVolume(mute ? 0 : WSIAppSys.getFloatAudionVolume(context));
            VideoPlayedHistory.setAudioEnabled(contentUrl, !mute);
        }
    }

    public void setMuteBtn(@NonNull final View rootView) {
        videoMuteBtn = new VideoMuteBtn(rootView, this::setPlayerMute);
    }

    @Nullable
    public StyledPlayerView getPlayerView() {
        return playerView;
    }

    @Nullable
    public MediaItem getCurrentMediaItem() {
        return player != null ? player.getCurrentMediaItem() : null;
    }

    public boolean isLive() {
        return isLive(player);
    }

    /**
     * Also true while the duration is still unknown (C.TIME_UNSET), for example before the
     * timeline has loaded.
     */
    public static boolean isLive(@Nullable Player player) {
        return player != null &&
                (
                        player.isCurrentMediaItemLive()
                                || player.getDuration() == C.TIME_UNSET
                );
    }

    /**
     * getCurrentAdIndexInAdGroup returns C.INDEX_UNSET (-1) outside ads, so any index of 0 or more
     * means an ad is current.
     */
    public static boolean showingAd(@Nullable Player player) {
        return player != null && player.getCurrentAdIndexInAdGroup() >= 0;
    }

    public boolean showingAd() {
        return player != null && player.getCurrentAdIndexInAdGroup() >= 0;
    }

    /**
     * Needs both an ad being current and the player actually playing, so a paused or buffering ad
     * reports false.
     */
    public boolean isAdPlaying() {
        return player != null && showingAd() && player.isPlaying();
    }

    /**
     * Reflects playWhenReady, not actual playback, so it is also true while buffering.
     */
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public boolean isReleased() {
        return player == null;
    }

    public boolean isMuted() {
        return videoMuteBtn != null && videoMuteBtn.isMuted();
    }

    /**
     * Playback is not started here. resume() queues the request with VideoPlayerManager.
     */
    public void replay(boolean seek) {
        if (seek) {
            player.seekTo(0);
        }
        resume();
    }

    /**
     * Only registers the wish to play; the manager later calls canResume, which sets playWhenReady
     * if the view is fully visible.
     */
    public void resume() {
        AppLog.LOG_VID.d().tagMsg(playerName, "Resume url=", contentUrl);
        VideoPlayerManager.wantsToPlay(this);
    }

    /**
     * Records the position in the played history and frees the manager's slot so another player
     * can be granted playback.
     */
    public void pause() {
        if (player != null) {
            AppLog.LOG_VID.d().tagMsg(playerName, "Pause url=", contentUrl);
            player.setPlayWhenReady(false);
            VideoPlayedHistory.update(player);
            VideoPlayerManager.donePlaying(this);
        }
    }

    /**
     * Static variant for a view whose player is not held by any instance; it saves history,
     * releases the player and unbinds the view.
     */
    public static void release(StyledPlayerView playerView) {
        final Player player = playerView.getPlayer();
        if (player != null) {
            VideoPlayedHistory.update(player);
            player.release();
            playerView.setPlayer(null);
        }
    }

    /**
     * contentPosition is zeroed first, but releasePlayer later stores the player's last content
     * position back into it when a player exists. The ad loader is released before the player so
     * it detaches while the player is still alive.
     */
    public void release() {

        AppLog.LOG_VID.d().tagMsg(playerName, "release");

        contentPosition = 0;
        adTag = null;

        pause();
        VideoPlayedHistory.update(player);
        keepScreenOn(false);

        releaseAdLoader();
        releasePlayer();
        releasePlayerView();
    }

    /**
     * Detaches the loader from the player before releasing it. Nulling the field makes
     * getClientSideAdsLoader build a fresh one on the next init.
     */
    private void releaseAdLoader() {
        if (clientSideAdsLoader != null) {
            clientSideAdsLoader.setPlayer(null);
            clientSideAdsLoader.release();
            clientSideAdsLoader = null;
        }
    }

    /**
     * Removing the listener first keeps callbacks fired during release from reaching this
     * instance.
     */
    private void releasePlayer() {
        if (player != null) {
            contentPosition = player.getContentPosition();
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    private void releasePlayerView() {
        final StyledPlayerView playerView = getPlayerView();
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        videoMuteBtn = VideoMuteBtn.release(videoMuteBtn);
    }

    /**
     * Any current player is released first, so init always builds a new ExoPlayer. An analytics
     * session starts only when the item's unique id differs from the analytics' current video, so
     * rebinding the same video keeps its session. The setter chain runs setUrl before setAdTag,
     * which needs the URL for its history lookup, and runs setMimeType before setDefaultExtension
     * so the item's own type wins.
     */
    public void update(
            @NonNull VideoDiscoveryDataItem item,
            @NonNull StyledPlayerView playerView,
            long contentPosition) {

        if (!isReleased()) {
            release();
        }

        final ComScoreStreamingAnalytics analytics = ComScoreStreamingAnalytics.getInstance(context);
        boolean sameVideo = analytics.getCurrentVideo() != null && analytics.getCurrentVideo().getUniqueId().equals(item.getUniqueId());

        if (!sameVideo) {
            StreamingMetadata metaData = new StreamingMetadata();
            metaData.setUniqueID(item.getUniqueId());
            metaData.setTitle(item.getTitle());
            metaData.setDuration(item.getDurationSeconds());
            metaData.setUrlString(item.getContentUrl().toString());
            metaData.setWidth(playerView.getWidth());
            metaData.setHeight(playerView.getHeight());
            metaData.setAdTitle(item.getAdUrl().toString());

            analytics.currentVideo(item);
            analytics.readyToPlay(metaData);
        }

        final StringURL contentUrl = item.getContentUrl();
        final StringURL adTag = StringURL.isEmpty(item.getAdUrl()) ? fallbackAdTag : item.getAdUrl();
        final boolean textOnlyMode =
                WSIApp.from(context)
                .getSettingsManager()
                .getSettings(WSIAppComplianceSettings.class)
                .getDoNotSell();

        setUrl(contentUrl)
                .setContentPosition(contentPosition)
                .setAdTag(adTag, textOnlyMode)
                .setMimeType(item.getMimeType())
                .setDefaultExtension(item.getExtension())
                .setCaptions(item.getCaptions());

        init(playerView);
    }

    /**
     * videoUrl is only logged. The player is paused and its media items are cleared, but it is not
     * released.
     */
    public void showFirstFrame(StringURL videoUrl, StyledPlayerView playerView) {

        pause();

        AppLog.LOG_VID.d().tagMsg(playerName,
                "ShowFirstFrame1 Url=", videoUrl,
                " pos=", player == null ? 0 : player.getContentPosition());

        if (player != null) {
            player.clearMediaItems();
        }
    }

    /**
     * Expects contentUrl to be set, and the layout to contain exo_progress.
     */
    private void init(@NonNull final StyledPlayerView playerView) {

        AppLog.LOG_VID.d().tagMsg(playerName,
                "init Exoplayer url=", contentUrl,
                " mime=", mimeType,
                " adTag=", adTag);

        this.playerView = playerView;

        // hide ad marker placeholder
        final DefaultTimeBar timeBar = playerView.findViewById(R.id.exo_progress);
        // Colour value 0 is fully transparent, so ad markers take up space but are not drawn.
        timeBar.setAdMarkerColor(0);

        // After update() the player is always null here, so a new one is built; the existing one
        // is reused only when init is reached with a live player.
        if (player == null) {
            player = new ExoPlayer.Builder(context)
                    .build();
        }

        playerView.setPlayer(player);

        subtitleView = playerView.findViewById(R.id.exo_subtitles);

        player.addListener(this);

        // The ads configuration is added only when haveAd() holds, which is also the only case in
        // which the media source factory will ask for an ads loader.
        final MediaItem.Builder builder = new MediaItem.Builder()
                .setUri(contentUrl.getUri())
                .setMimeType(mimeType);
        if (haveAd()) {
            final MediaItem.AdsConfiguration adsConfiguration =
                    new MediaItem.AdsConfiguration.Builder(
                            Uri.parse(adTag)).build();
            builder.setAdsConfiguration(adsConfiguration);
        }

        addCaptions(builder);

        final MediaItem mediaItem = builder.build();

        // DefaultDataSource handles local and asset URIs itself and passes network URIs to the
        // wrapped HTTP factory.
        final DefaultHttpDataSource.Factory adaptiveFactory =
                new DefaultHttpDataSource.Factory();
        final DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(
                new DefaultDataSource.Factory(context, adaptiveFactory));

        final MediaSource mediaSource = mediaSourceFactory
                .setAdsLoaderProvider(this::getClientSideAdsLoader)
                .setAdViewProvider(playerView)
                .createMediaSource(mediaItem);

        player.setMediaSource(mediaSource);

        // Restore the playback position
        final int   delay = 2000;
        // Rewinds two seconds and clamps at zero. For example, 45000 ms resumes at 43000 ms, and
        // 1500 ms resumes at 0.
        final long pos = Math.max(contentPosition - delay, 0);
        AppLog.LOG_VID.d().tagMsg(playerName, "SeekTo=", pos, " ad=", haveAd() ? adTag : "none");
        player.seekTo(pos);

        // Prepare runs after the source is set and the seek is queued, so loading starts at the
        // restored position.
        player.prepare();

        // Runs after subtitleView is looked up above; before that, updateCCStyles returns at once.
        updateCCStyles();
    }

    private AdsLoader getClientSideAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        // Built per player, released by release(); setPlayer runs on every call so it follows
        // the current player. Invoked by the media source factory only for items with an
        // AdsConfiguration, i.e. when haveAd() held in init.
        if (clientSideAdsLoader == null) {
            clientSideAdsLoader = new ImaAdsLoader.Builder(context)
                    .setImaSdkSettings(imaSdkSettings)
                    .setAdEventListener(this)
                    .build();
        }

        clientSideAdsLoader.setPlayer(player);
        return clientSideAdsLoader;
    }

    // Player.Listener

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {

        AppLog.LOG_VID.d().tagMsg(playerName, "onPlayerStateChanged ",
                playWhenReady ? "PLAY" : "PAUSE", " url=", contentUrl);

        // Listeners hear about pauses here, but onVideoPlaying fires only when the state reaches
        // READY.
        if (!playWhenReady) {
            for (VideoListener listener : videoListeners) {
                listener.onVideoPaused();
            }

            final ComScoreStreamingAnalytics analytics = ComScoreStreamingAnalytics.getInstance(context);
            analytics.playPaused();
        } else {
            final ComScoreStreamingAnalytics analytics = ComScoreStreamingAnalytics.getInstance(context);
            analytics.playStarted();

            // Starting playback hides the centre play and pause buttons.
            hidePlayPause();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {

        String state = "UNKNOWN";
        switch (playbackState) {
        case Player.STATE_IDLE:
            state = "IDLE";
            break;
        case Player.STATE_BUFFERING:
            state = "BUFFERING";
            for (VideoListener listener : videoListeners) {
                listener.onVideoBuffering();
            }
            break;
        // READY can recur after each buffering stall, so playStarted, the listener callbacks and
        // keep-screen-on run every time it does. isAdPlaying needs isPlaying, so a paused ad
        // reaching READY is reported with content metadata.
        case Player.STATE_READY: {
            state = "READY";

            reloadControls();

            final ComScoreStreamingAnalytics analytics = ComScoreStreamingAnalytics.getInstance(context);
            analytics.playStarted();
            if (isAdPlaying()) {
                analytics.setAdMetaData();
            } else {
                analytics.setContentMetaData();
            }

            for (VideoListener listener : videoListeners) {
                listener.onVideoPlaying();
            }

            // Cleared in STATE_ENDED and by release(), but not on IDLE or pause.
            keepScreenOn(true);

            // Stores whether this URL is live for the played history.
            VideoPlayedHistory.setVideoLive(contentUrl, isLive());
            break;
        }
        case Player.STATE_ENDED:
            keepScreenOn(false);
            state = "ENDED";
            break;
        }

        AppLog.LOG_VID.d().tagMsg(playerName, "onPlayerStateChanged ", state, " url=", contentUrl);

        // On completion the played history is updated before analytics and listeners are told.
        if (playbackState == Player.STATE_ENDED) {

            VideoPlayedHistory.update(player);

            final ComScoreStreamingAnalytics analytics = ComScoreStreamingAnalytics.getInstance(context);
            analytics.playEnded();

            for (VideoListener listener : videoListeners) {
                listener.onVideoComplete(player);
            }
        }
    }

    /**
     * Runs on every READY state. When the IMA loader has an ad display container, its views are
     * removed and the controls are shown again.
     */
    private void reloadControls() {

        if (clientSideAdsLoader != null && clientSideAdsLoader.getAdDisplayContainer() != null) {
            //Remove all views
            clientSideAdsLoader.getAdDisplayContainer().getAdContainer().removeAllViews();
            //Re-show controls
            showControls(playerView, true);
        }

    }

    /**
     * Does nothing when no window was found for the constructor's context.
     */
    public void keepScreenOn(boolean isOn) {
        if (this.window != null) {
            if (isOn) {
                this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(
            @NonNull Player.PositionInfo oldPosition,
            @NonNull Player.PositionInfo newPosition,
            @Player.DiscontinuityReason int reason) {

        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);

        // Leaving ad group index 0, by auto transition or skip, marks the ad played for this URL.
        // Later setAdTag calls for the same URL then store no tag. Content metadata is restored,
        // and captions follow the mute state again.
        if (oldPosition.adGroupIndex == 0
                && (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION
                || reason == Player.DISCONTINUITY_REASON_SKIP)) {

            final ComScoreStreamingAnalytics analytics = ComScoreStreamingAnalytics.getInstance(context);
            analytics.setContentMetaData();

            VideoPlayedHistory.setAdPlayed(contentUrl, true);
            showCaptions(isMuted());
        }

        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            final ComScoreStreamingAnalytics analytics = ComScoreStreamingAnalytics.getInstance(context);
            analytics.seekStarted();
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // The text with MIME type and URL is used only for the debug toast; the log gets the
        // exception itself.
        String errorMsg = ALog.getErrorMsg(error);
        MediaItem mediaItem = getCurrentMediaItem();
        if (mediaItem != null && mediaItem.localConfiguration != null) {
            errorMsg += " MimeType=" + mediaItem.localConfiguration.mimeType;
            errorMsg += " VideoUrl=" + mediaItem.localConfiguration.uri;
        }
        AppLog.LOG_VID.w().tagMsg(playerName,
                "onPlayerError=", error);

        if (AppConfigInfo.DEBUG_SHOW_MORE) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
        }

        // Every listener gets onVideoError, then onVideoComplete if the player still exists.
        for (VideoListener listener : videoListeners) {
            listener.onVideoError(error, mediaItem);
        }

        if (player != null) {
            for (VideoListener listener : videoListeners) {
                listener.onVideoComplete(player);
            }
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        AppLog.LOG_VID.d().tagMsg(playerName,
                "onRenderedFirstFrame ", " url=", contentUrl);

        // Position, duration and the seek bar are hidden for live streams. Captions show only for
        // muted content, never during an ad.
        showControls(getPlayerView(), !isLive());
        showCaptions(!showingAd() && isMuted());
    }

    // VideoPlayerManager.Delegate

    @Override
    public boolean canResume() {
        // Called by VideoPlayerManager. Returning false leaves the request queued, and
        // playWhenReady is set only when the view is fully visible.
        boolean result = Ui.inFullView(playerView);
        AppLog.LOG_VID.d().tagMsg(playerName,
                result ? "Resume" : "Queued", " url=", contentUrl,
                " mime=", mimeType,
                " AdTag=", adTag);
        if (result) {
            player.setPlayWhenReady(true);
        }
        return result;
    }

    @Override
    public String name() {
        return playerName;
    }

    private void hidePlayPause() {
        Ui.setVisiblityIf(View.GONE, playerView.findViewById(R.id.exo_center_controls));
    }

    /**
     * The controls are made invisible rather than gone, so the layout keeps its space. Each call
     * installs new accessibility delegates, replacing the earlier ones. Each delegate reads the
     * text when the node is built, so announcements follow the current time.
     */
    private void showControls(@Nullable StyledPlayerView playerView, boolean show) {

        if (playerView == null) {
            return;
        }

        hidePlayPause();

        final int CONTROLS_OFF = View.INVISIBLE;
        final int visibility = show ? View.VISIBLE : CONTROLS_OFF;

        final TextView position = playerView.findViewById(R.id.exo_position);
        if (position != null) {
            position.setVisibility(visibility);
            position.setFocusable(true);
            position.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                        @NonNull AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    ReaderUtils.alreadySelected(info);
                    info.setClassName(null);
                    info.setContentDescription(
                            StrUtils.joinStrings(
                                    host.getContext(),
                                    R.string.elapsed_time, position.getText()));
                }
            });
        }

        final TextView duration = playerView.findViewById(R.id.exo_duration);
        if (duration != null) {
            duration.setVisibility(visibility);
            duration.setFocusable(true);
            duration.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                        @NonNull AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    ReaderUtils.alreadySelected(info);
                    info.setClassName(null);
                    info.setContentDescription(
                            StrUtils.joinStrings(
                                    host.getContext(),
                                    R.string.total_time, duration.getText()));
                }
            });
        }

        // The seek bar's description joins the elapsed and total times, using empty text for any
        // label that is missing.
        View progress = playerView.findViewById(R.id.exo_progress);
        if (progress != null) {
            progress.setVisibility(visibility);
            progress.setFocusable(true);
            progress.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                        @NonNull AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    ReaderUtils.alreadySelected(info);
                    info.setClassName(null);
                    info.setContentDescription(
                            StrUtils.joinStrings(host.getContext(),
                                    R.string.elapsed_time,
                                    Ui.getTextIf(position, ""), R.string.total_time,
                                    Ui.getTextIf(duration, "")));
                }
            });
        }
    }

    /**
     * Only LOADED events are used; they copy the ad's id, title, duration and size into the
     * analytics ad metadata.
     */
    @Override
    public void onAdEvent(AdEvent adEvent) {
        if (adEvent.getType() == AdEvent.AdEventType.LOADED) {
            final Ad ad = adEvent.getAd();
            final StreamingMetadata metadata = new StreamingMetadata();
            metadata.setAdID(ad.getAdId());
            metadata.setAdTitle(ad.getTitle());
            metadata.setAdDuration(ad.getDuration());
            metadata.setAdWidth(ad.getWidth());
            metadata.setAdHeight(ad.getHeight());

            final ComScoreStreamingAnalytics analytics = ComScoreStreamingAnalytics.getInstance(context);
            analytics.populateAdMetaData(metadata);
        }
    }

    // 0 - no ad, 2 - ad played, 3 - ad playing
    public int getAdPlayedStatus() {
        // A playing ad takes precedence over a recorded one. An ad that is configured but neither
        // playing nor recorded yet also returns 0, and the code never returns 1.
        if (!haveAd()) {
            return 0;
        }

        if (isAdPlaying()) {
            return 3;
        }

        if (VideoPlayedHistory.isAdPlayed(contentUrl)) {
            return 2;
        }

        return 0;
    }

    /**
     * Ads need both the constructor flag and a non-empty tag left by setAdTag.
     */
    private boolean haveAd() {
        return allowAds && !TextUtils.isEmpty(adTag);
    }

    @Nullable
    public CaptioningManager getCaptioningManager(@NonNull Context context) {
        return (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
    }

    public boolean isCaptionsServiceEnabled(@NonNull Context context) {
        final CaptioningManager captioningManager = getCaptioningManager(context);
        return captioningManager != null && captioningManager.isEnabled();
    }

    /**
     * When the system captioning service is enabled the user's accessibility caption style is
     * applied; otherwise the app's own colours and sizing are used.
     */
    public void updateCCStyles() {
        if (subtitleView == null) return;

        if (isCaptionsServiceEnabled(context)) {
            AppLog.LOG_VID.i().tagMsg(this.playerName, "Set System Subtitle style");
            setSystemDefaultSubtitleStyles();
        } else {
            AppLog.LOG_VID.i().tagMsg(this.playerName, "Set Custom Subtitle style");
            setCustomSubtitleStyles();
        }
    }

    private void setSystemDefaultSubtitleStyles() {
        if (subtitleView == null || context == null) {
            return;
        }

        subtitleView.setApplyEmbeddedFontSizes(true);
        subtitleView.setApplyEmbeddedStyles(true);

        final CaptioningManager captioningManager = getCaptioningManager(this.context);
        if (captioningManager != null) {
            final CaptioningManager.CaptionStyle captionStyle = captioningManager.getUserStyle();
            subtitleView.setStyle(CaptionStyleCompat.createFromCaptionStyle(captionStyle));
            // Text size is the user's font scale times 12 sp. For example, a scale of 1.5 gives 18
            // sp.
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP,
                    captioningManager.getFontScale()
                            * 12.0f);
        }

    }

    private void setCustomSubtitleStyles() {
        if (subtitleView == null || context == null) {
            return;
        }

        final Resources res = context.getResources();

        // Apply the left margin for captions
        final ViewGroup.LayoutParams layoutParams = subtitleView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            final int marginLeft = (int) res.getDimension(R.dimen.closed_captions_text_margin_left);
            marginLayoutParams.leftMargin = marginLeft;
            subtitleView.setLayoutParams(layoutParams);
        }

        final int foregroundColor = this.context.getColor(R.color.closed_captions_text_color);
        final int backgroundColor = this.context.getColor(R.color.closed_captions_bg);

        // Edge type 0 is CaptionStyleCompat.EDGE_TYPE_NONE.
        final int edgeType = 0;

        // Window colour 0 is transparent, and the null typeface keeps the default font.
        final CaptionStyleCompat userStyle = new CaptionStyleCompat(foregroundColor, backgroundColor, 0, edgeType, 0, null);
        final DisplayMetrics displayMetrics = WSIAppDisplayMetrics.getDisplayMetrics(this.context);
        // Scales the text to the view's share of the screen width. For example, a 540 px view on a
        // 1080 px screen gives 0.5 × 16 = 8 sp. A view not yet laid out has width 0, which gives
        // size 0.
        final float widthScale = ((float) subtitleView.getWidth()) / displayMetrics.widthPixels;

        // Embedded sizes and styles are turned off so the app's style overrides whatever the
        // caption file carries.
        subtitleView.setApplyEmbeddedFontSizes(false);
        subtitleView.setApplyEmbeddedStyles(false);
        subtitleView.setFixedTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                widthScale * 16.0f);
        subtitleView.setStyle(userStyle);
    }

    private void showCaptions(boolean show) {
        // Hidden captions are made invisible rather than gone, keeping their layout space. Nothing
        // happens when subtitleView has not been found yet.
        Ui.setVisiblityIf(show ? View.VISIBLE : View.INVISIBLE, subtitleView);
    }

    private void addCaptions(@NonNull MediaItem.Builder builder) {
        // Files with unsupported formats are skipped. If every file is skipped, an empty list is
        // still set. Each track is flagged as default.
        if (captions.size() > 0) {
            final List<MediaItem.SubtitleConfiguration> list = new ArrayList<>();
            for (final CaptionFile file : captions) {
                final String mimeType = getCaptionsMimeType(file);
                if (mimeType != null) {
                    list.add(new MediaItem.SubtitleConfiguration.Builder(file.url.getUri())
                            .setMimeType(mimeType)
                            .setLanguage(file.language)
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build());
                }
            }
            builder.setSubtitleConfigurations(list);
        }
    }

    @Nullable
    private String getCaptionsMimeType(@NonNull CaptionFile file) {
        // Matching ignores case, so "vtt" and "VTT" both map to WebVTT. Formats other than SRT,
        // VTT and TTML return null.
        switch (file.format.toUpperCase()) {
        case "SRT":
            return MimeTypes.APPLICATION_SUBRIP;
        case "VTT":
            return MimeTypes.TEXT_VTT;
        case "TTML":
            return MimeTypes.APPLICATION_TTML;
        default: {
            // Not supported mime type
            return null;
        }
        }
    }
}
