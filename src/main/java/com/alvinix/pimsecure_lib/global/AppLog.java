package com.alvinix.pimsecure_lib.global;

import android.util.Log;

/**
 * The app's logger, over android.util.Log. The program calls it as AppLog and as AppLog.AppLogger.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /** The same logger under the name that many callers import. */
    public static final class AppLogger {

        private AppLogger() {
        }

        public static void d(String tag, String msg) {
            AppLog.d(tag, msg);
        }

        public static void debug(String tag, String msg) {
            AppLog.debug(tag, msg);
        }

        public static void log(String tag, String msg) {
            AppLog.log(tag, msg);
        }

        public static void i(String tag, String msg) {
            AppLog.i(tag, msg);
        }

        public static void info(String tag, String msg) {
            AppLog.info(tag, msg);
        }

        public static void verbose(String tag, String msg) {
            AppLog.verbose(tag, msg);
        }

        public static void logVerbose(String tag, String msg) {
            AppLog.logVerbose(tag, msg);
        }

        public static void e(String tag, String msg, Throwable t) {
            AppLog.e(tag, msg, t);
        }

        public static void error(String tag, String msg) {
            AppLog.error(tag, msg);
        }

        public static void error(String tag, String msg, Throwable t) {
            AppLog.error(tag, msg, t);
        }

        public static void logError(String tag, String msg) {
            AppLog.logError(tag, msg);
        }

        public static void logException(String tag, String msg, Throwable t) {
            AppLog.logException(tag, msg, t);
        }
    }
}
