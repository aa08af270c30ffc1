/*
 * Reads the fallback video ad tag from the private "settings" preferences file on every call, so a
 * newly stored value is seen on the next call.
 */
package com.belronor.android.framework.app.settings.advertising;

import android.content.Context;
import android.content.SharedPreferences;

import com.belronor.wxlib.utils.StringURL;

/**
 * Advertising settings, kept in the app's settings.
 */
public class WSIAppAdvertisingSettings {
    private final SharedPreferences mPrefs;

    public WSIAppAdvertisingSettings(Context context) {
        mPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The ad tag for videos whose item has none; empty when not set.
     */
    public StringURL getVideoAdsURL() {
        // A missing key still yields a StringURL, built from the default value, rather than null.
        return new StringURL(mPrefs.getString("video_ads_url", ""));
    }
}
