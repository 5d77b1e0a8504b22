package com.alvinix.pim.privatespace;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alvinix.pim.PimDatabaseHelper;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Set-up shared by the private space tests. */
public final class PrivateSpaceTestSupport {

    private PrivateSpaceTestSupport() {
    }

    /**
     * Fresh settings, a fresh private database, and stand-in call log and SMS providers (the
     * system's are not there under Robolectric).
     */
    public static PrivateSpaceDatabase fresh() throws Exception {
        PrivacyTestSupport.freshSettings();
        Field instance = PrivateSpaceDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field communicator = PrivateCommunicator.class.getDeclaredField("instance");
        communicator.setAccessible(true);
        communicator.set(null, null);
        dropSharedDatabase();
        Robolectric.buildContentProvider(TableProvider.class).create("call_log");
        Robolectric.buildContentProvider(TableProvider.class).create("sms");
        return PrivateSpaceDatabase.getInstance();
    }

    /** The shared handle of protected_data would still point at the previous test's file. */
    public static void dropSharedDatabase() throws Exception {
        Field handle = PimDatabaseHelper.class.getDeclaredField("s_DB");
        handle.setAccessible(true);
        handle.set(null, null);
        Field count = PimDatabaseHelper.class.getDeclaredField("s_dbCount");
        count.setAccessible(true);
        count.set(null, Integer.valueOf(0));
    }

    /** One in-memory table with the call log's and the SMS store's columns; the path is ignored. */
    public static final class TableProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                    + " duration INTEGER, type INTEGER, new INTEGER, name TEXT, numbertype INTEGER,"
                    + " numberlabel TEXT, address TEXT, read INTEGER, status INTEGER, body TEXT,"
                    + " thread_id INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("t", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("t", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("t", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("t", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
