/*
 * Holds a static queue of delegates whose canResume returned false when they asked to play;
 * donePlaying drops the finished one, then asks each waiting delegate in queue order and removes
 * those that answer true.
 */
package com.belronor.android.weather.ui.videoplayer;

import com.belronor.android.framework.log.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides when players start: one that cannot resume now waits in a queue, which is asked again, in
 * order, whenever a player is done.
 */
public final class VideoPlayerManager {
    public interface Delegate {
        boolean canResume();

        String name();
    }

    private static final List<Delegate> sQueue = new ArrayList<>();

    private VideoPlayerManager() {
    }

    public static void wantsToPlay(Delegate delegate) {
        // Removed first, so a delegate that asks again is queued once, at the end.
        sQueue.remove(delegate);
        if (!delegate.canResume()) {
            sQueue.add(delegate);
            AppLog.LOG_VID.d().tagMsg("VideoPlayerManager", "Queued ", delegate.name());
        }
    }

    public static void donePlaying(Delegate delegate) {
        sQueue.remove(delegate);
        for (Delegate queued : new ArrayList<>(sQueue)) {
            if (queued.canResume()) {
                sQueue.remove(queued);
            }
        }
    }
}
