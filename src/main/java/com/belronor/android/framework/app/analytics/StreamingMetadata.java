/*
 * Collects labels in insertion order, so toString, which the analytics log prints, lists them in
 * the order the setters first ran. Calling a setter again replaces that label's value but keeps
 * its first position.
 */
package com.belronor.android.framework.app.analytics;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The labels that describe a stream, content or ad, to the streaming analytics.
 */
public class StreamingMetadata {
    /**
     * Values stay boxed as their own types, so toString prints duration as a whole number and
     * adDuration as a double, for example 30 versus 30.0.
     */
    private final Map<String, Object> mLabels = new LinkedHashMap<>();

    public void setUniqueID(String id) {
        mLabels.put("uniqueId", id);
    }

    public void setTitle(String title) {
        mLabels.put("title", title);
    }

    public void setDuration(long seconds) {
        mLabels.put("duration", seconds);
    }

    public void setUrlString(String url) {
        mLabels.put("url", url);
    }

    public void setWidth(int width) {
        mLabels.put("width", width);
    }

    public void setHeight(int height) {
        mLabels.put("height", height);
    }

    public void setAdID(String id) {
        mLabels.put("adId", id);
    }

    public void setAdTitle(String title) {
        mLabels.put("adTitle", title);
    }

    public void setAdDuration(double seconds) {
        mLabels.put("adDuration", seconds);
    }

    public void setAdWidth(int width) {
        mLabels.put("adWidth", width);
    }

    public void setAdHeight(int height) {
        mLabels.put("adHeight", height);
    }

    @NonNull
    @Override
    public String toString() {
        return mLabels.toString();
    }
}
