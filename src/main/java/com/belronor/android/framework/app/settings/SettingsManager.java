/*
 * Lazily builds and caches settings objects by class, one per class for the manager's lifetime.
 */
package com.belronor.android.framework.app.settings;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each settings class, made on first use from the app's context.
 */
public class SettingsManager {
    private final Context mContext;
    private final Map<Class<?>, Object> mSettings = new HashMap<>();

    public SettingsManager(Context context) {
        mContext = context;
    }

    /**
     * The class must have a public constructor taking a Context; otherwise the reflective failure
     * becomes an IllegalArgumentException naming the class. The method is synchronized so two
     * threads never build two instances of one class.
     */
    public synchronized <T> T getSettings(Class<T> settingsClass) {
        Object settings = mSettings.get(settingsClass);
        if (settings == null) {
            try {
                settings = settingsClass.getConstructor(Context.class).newInstance(mContext);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(settingsClass.getName(), e);
            }
            mSettings.put(settingsClass, settings);
        }
        return settingsClass.cast(settings);
    }
}
