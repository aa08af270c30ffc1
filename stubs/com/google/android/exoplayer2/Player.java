// Stand-in for ExoPlayer's Player (ExoPlayer is not served by a reachable registry). It keeps what
// calls set and reports state changes and the first frame to its listeners on prepare(); it decodes
// and draws nothing, so the duration stays unknown and no ad is ever showing.
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

public class Player {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    public static final int DISCONTINUITY_REASON_AUTO_TRANSITION = 0;
    public static final int DISCONTINUITY_REASON_SEEK = 1;
    public static final int DISCONTINUITY_REASON_SKIP = 3;
    public static final int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;

    public @interface PlayWhenReadyChangeReason {
    }

    public @interface DiscontinuityReason {
    }

    public static final class PositionInfo {
        public final int adGroupIndex;

        /**
         * Keeps only the ad group index; ExoPlayer's PositionInfo also carries item and period
         * indexes and positions.
         */
        public PositionInfo(int adGroupIndex) {
            this.adGroupIndex = adGroupIndex;
        }
    }

    public interface Listener {
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        }

        default void onPlayerError(PlaybackException error) {
        }

        default void onRenderedFirstFrame() {
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private float volume = 1;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Keeps the old position; ExoPlayer's setMediaItem resets to the default position.
     */
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    public void clearMediaItems() {
        mediaItem = null;
        setState(STATE_IDLE);
    }

    public void prepare() {
        setState(STATE_BUFFERING);
        setState(STATE_READY);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onRenderedFirstFrame();
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onPlaybackStateChanged(newState);
            }
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    /**
     * Only stores the value; ExoPlayer also reports a seek discontinuity to its listeners.
     */
    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public long getContentPosition() {
        return position;
    }

    public long getDuration() {
        return C.TIME_UNSET;
    }

    /**
     * Always false here, while ExoPlayer reports true for a live item.
     */
    public boolean isCurrentMediaItemLive() {
        return false;
    }

    public int getCurrentAdIndexInAdGroup() {
        return C.INDEX_UNSET;
    }

    /**
     * No clamping here; ExoPlayer limits the volume to 0 through 1.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void release() {
        listeners.clear();
        state = STATE_IDLE;
    }
}
