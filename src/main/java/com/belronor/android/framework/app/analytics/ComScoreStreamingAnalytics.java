/*
 * One shared tracker, taken from getInstance, records which metadata the player reports.
 * readyToPlay starts a stream and makes its content metadata active, and populateAdMetaData stores
 * the ad's. setAdMetaData and setContentMetaData then switch which of the two the next events
 * carry. playStarted, playPaused and playEnded only change the state string. Every call ends in
 * event, which logs the state, active metadata and ad metadata together, so each line shows what
 * was current after the change.
 */
package com.belronor.android.framework.app.analytics;

import android.content.Context;
import android.util.Log;

import com.belronor.android.weather.ui.videoplayer.VideoDiscoveryDataItem;

/**
 * The app's streaming analytics: keeps the state of the stream being watched (which video, its
 * content and ad metadata, which of them is active, playing, paused or ended) and logs each event.
 * The comScore SDK is not served here, so the events go to the log alone.
 */
public class ComScoreStreamingAnalytics {
    private static final String TAG = "ComScoreStreaming";
    private static ComScoreStreamingAnalytics sInstance;

    private VideoDiscoveryDataItem mCurrentVideo;
    private StreamingMetadata mContentMetadata;
    private StreamingMetadata mAdMetadata;
    private StreamingMetadata mActiveMetadata;
    private String mState = "idle";

    /**
     * The context is not used; the first call makes the single instance, and synchronization keeps
     * two threads from making two.
     */
    public static synchronized ComScoreStreamingAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ComScoreStreamingAnalytics();
        }
        return sInstance;
    }

    public VideoDiscoveryDataItem getCurrentVideo() {
        return mCurrentVideo;
    }

    public void currentVideo(VideoDiscoveryDataItem item) {
        mCurrentVideo = item;
    }

    /**
     * A new stream: its content metadata becomes active and no ad metadata is kept.
     */
    public void readyToPlay(StreamingMetadata metadata) {
        mContentMetadata = metadata;
        // Clearing the ad here means that a setAdMetaData before the next populateAdMetaData makes
        // the active metadata null.
        mAdMetadata = null;
        mActiveMetadata = metadata;
        event("readyToPlay");
    }

    public void populateAdMetaData(StreamingMetadata metadata) {
        mAdMetadata = metadata;
        event("adLoaded");
    }

    public void setContentMetaData() {
        mActiveMetadata = mContentMetadata;
        event("content");
    }

    public void setAdMetaData() {
        mActiveMetadata = mAdMetadata;
        event("ad");
    }

    public void playStarted() {
        mState = "playing";
        event("playStarted");
    }

    public void playPaused() {
        mState = "paused";
        event("playPaused");
    }

    public void playEnded() {
        mState = "ended";
        event("playEnded");
    }

    public void seekStarted() {
        event("seekStarted");
    }

    private void event(String name) {
        Log.i(TAG, name + " state=" + mState + " metadata=" + mActiveMetadata + " ad=" + mAdMetadata);
    }
}
