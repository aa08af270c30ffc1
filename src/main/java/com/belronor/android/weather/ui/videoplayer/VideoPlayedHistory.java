/*
 * Holds one static map from URL text to a mutable Entry, made on first lookup; each setter changes
 * one field of that entry, and update copies a player's content position into the entry for its
 * current item's URI.
 */
package com.belronor.android.weather.ui.videoplayer;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app remembers of each video it has played, by URL: whether its ad has played, whether its
 * audio was on, whether it is live, and where it was left.
 */
final class VideoPlayedHistory {
    private static final class Entry {
        boolean adPlayed;
        /**
         * A URL that was never set reports audio on; the other fields start false or 0.
         */
        boolean audioEnabled = true;
        boolean live;
        long position;
    }

    private static final Map<String, Entry> sEntries = new HashMap<>();

    private VideoPlayedHistory() {
    }

    private static synchronized Entry entry(Object url) {
        // String.valueOf keys by text, so a StringURL and a Uri with the same text share one
        // entry, and a null url is keyed as "null".
        return sEntries.computeIfAbsent(String.valueOf(url), key -> new Entry());
    }

    static boolean isAdPlayed(Object url) {
        return entry(url).adPlayed;
    }

    static void setAdPlayed(Object url, boolean played) {
        entry(url).adPlayed = played;
    }

    static void setAudioEnabled(Object url, boolean enabled) {
        entry(url).audioEnabled = enabled;
    }

    static void setVideoLive(Object url, boolean live) {
        entry(url).live = live;
    }

    /**
     * Keeps the player's position for the URL of its current item.
     */
    static void update(@Nullable Player player) {
        MediaItem item = player != null ? player.getCurrentMediaItem() : null;
        if (item != null && item.localConfiguration != null) {
            entry(item.localConfiguration.uri).position = player.getContentPosition();
        }
    }
}
