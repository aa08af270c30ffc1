/*
 * Application object that owns one SettingsManager and one HeadlinesManager for the whole process.
 * Code anywhere reaches them through from(context), which casts the application context. That cast
 * only works while the manifest names this class as the application; otherwise it throws
 * ClassCastException.
 */
package com.belronor.android.framework.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Window;

import androidx.annotation.Nullable;

import com.belronor.android.framework.app.headlines.HeadlinesManager;
import com.belronor.android.framework.app.settings.SettingsManager;

public class WSIApp extends Application {
    private final SettingsManager mSettingsManager = new SettingsManager(this);
    private final HeadlinesManager mHeadlinesManager = new HeadlinesManager();

    /**
     * Works from any context, activity or service alike, since getApplicationContext returns the
     * single application object.
     */
    public static WSIApp from(Context context) {
        return (WSIApp) context.getApplicationContext();
    }

    /**
     * The window of the activity that the context is, else null.
     */
    @Nullable
    public static Window getWindow(Context context) {
        return context instanceof Activity ? ((Activity) context).getWindow() : null;
    }

    public SettingsManager getSettingsManager() {
        return mSettingsManager;
    }

    public HeadlinesManager getHeadlinesManager() {
        return mHeadlinesManager;
    }
}
