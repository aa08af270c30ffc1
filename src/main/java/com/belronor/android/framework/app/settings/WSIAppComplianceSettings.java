/*
 * Reads the do-not-sell choice from the private "settings" preferences file, the same file the
 * advertising settings read.
 */
package com.belronor.android.framework.app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Privacy compliance choices, kept in the app's settings.
 */
public class WSIAppComplianceSettings {
    private final SharedPreferences mPrefs;

    public WSIAppComplianceSettings(Context context) {
        mPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getDoNotSell() {
        // Returns false when nothing has been stored.
        return mPrefs.getBoolean("do_not_sell", false);
    }
}
