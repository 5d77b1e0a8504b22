package com.alvinix.pimsecure_lib.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Every query gets an empty cursor, and writes are ignored.
 */
public class PrivacyAdvisorHookProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // without a projection, answer with a default three-column layout
        if(projection== null)
            projection = new String[] {"_id", null, null };
        // Columns are used exactly as given, and no rows are ever added.
        MatrixCursor c =new MatrixCursor(projection);
        return c;
    }



    @Override
    public String getType(Uri uri) {
        return null;
    }



    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }



    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

}
