/*
 * Each named log hands out a fresh Printer per call to d, i or w. tagMsg writes the tag, a colon
 * and every part joined with no separator, at the printer's priority and with the log's name as
 * the Android tag. For example, LOG_VID.w().tagMsg("Player", "err ", 3) logs "Player: err 3" at
 * WARN under VID.
 */
package com.belronor.android.framework.log;

import android.util.Log;

/**
 * A named log; d(), i() and w() give its printer at that priority.
 */
public final class AppLog {
    public static final AppLog LOG_VID = new AppLog("VID");

    private final String mName;

    private AppLog(String name) {
        mName = name;
    }

    public Printer d() {
        return new Printer(Log.DEBUG);
    }

    public Printer i() {
        return new Printer(Log.INFO);
    }

    public Printer w() {
        return new Printer(Log.WARN);
    }

    public final class Printer {
        private final int mPriority;

        private Printer(int priority) {
            mPriority = priority;
        }

        public void tagMsg(String tag, Object... parts) {
            StringBuilder msg = new StringBuilder(tag).append(": ");
            for (Object part : parts) {
                msg.append(part);
            }
            Log.println(mPriority, mName, msg.toString());
        }
    }
}
