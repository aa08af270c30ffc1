/*
 * Reads the music stream volume and divides it by that stream's maximum.
 */
package com.belronor.android.framework.app.utils;

import android.content.Context;
import android.media.AudioManager;

public final class WSIAppSys {
    private WSIAppSys() {
    }

    /**
     * The system media volume, from 0 to 1.
     */
    public static float getFloatAudionVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, 7 of 15 gives about 0.47; a maximum of zero returns 0 instead of dividing
        // by zero.
        return max > 0 ? (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0;
    }
}
