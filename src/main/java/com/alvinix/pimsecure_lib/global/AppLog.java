package com.alvinix.pimsecure_lib.global;

import android.util.Log;

/**
 * The app's logger, over android.util.Log. The program calls it as AppLog and as AppLog.AppLogger.
 */
public final class AppLog {

    private AppLog() {
    }

    /** The logger as an object, for callers that write AppLog.logger.debug(...). */
    public static final AppLogger logger = new AppLogger();

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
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

    /**
     * Shares the app with friends: a chooser of the apps that can send a text (mail, messages,
     * social apps) with the app's name and its store link.
     */
    public static final class ShareHelper {

        /** The screen that asked for the last share; share() without a context uses it. */
        private static android.content.Context lastContext;

        private ShareHelper() {
        }

        public static void share(android.content.Context context) {
            lastContext = context;
            String text = context.getString(com.alvinix.pimsecure_lib.R.string.share_text,
                    "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    context.getString(com.alvinix.pimsecure_lib.R.string.share_subject));
            send.putExtra(android.content.Intent.EXTRA_TEXT, text);
            android.content.Intent chooser = android.content.Intent.createChooser(send,
                    context.getString(com.alvinix.pimsecure_lib.R.string.share_title));
            if (!(context instanceof android.app.Activity)) {
                chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(chooser);
            } catch (android.content.ActivityNotFoundException e) {
                Log.e("ShareHelper", "no app can share", e);
            }
        }

        /** Shares again from the screen that shared last; without one there is nothing to do. */
        public static void share() {
            if (lastContext != null) {
                share(lastContext);
            } else {
                Log.d("ShareHelper", "no screen to share from");
            }
        }
    }

    /** The same logger under the name that many callers import. */
    public static final class AppLogger {

        private AppLogger() {
        }

        public static void logException(String tag, Throwable t) {
            AppLog.logException(tag, String.valueOf(t), t);
        }

        public static void logError(String tag, String msg, Throwable t) {
            AppLog.e(tag, msg, t);
        }

        public static void d(String tag, String msg) {
            AppLog.d(tag, msg);
        }

        public static void debug(String tag, String msg) {
            AppLog.debug(tag, msg);
        }

        public static void debug(String tag, String msg, Throwable t) {
            Log.d(tag, String.valueOf(msg), t);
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
