// Stand-in for the Gservices content provider (content://com.google.android.gsf.gservices) of Google's services app.
package com.google.android.gsf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;

/**
 * Serves the Gservices values set on this machine. Values live in this provider's own
 * SharedPreferences file "gservices" (key to string value); insert() with the columns "name" and
 * "value" sets one (a null value removes it) and notifies the watchers of the provider's URI. A
 * query returns one (key, value) row for each key given as a selection argument that has a value,
 * or every value when there are no selection arguments. Register it under Robolectric with
 * {@code Robolectric.setupContentProvider(GservicesProvider.class, GservicesProvider.AUTHORITY)}.
 */
public final class GservicesProvider extends ContentProvider {
    public static final String AUTHORITY = "com.google.android.gsf.gservices";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    private static final String[] COLUMNS = {"key", "value"};

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences values() {
        return getContext().getSharedPreferences("gservices", Context.MODE_PRIVATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        Map<String, ?> all = values().getAll();
        if (selectionArgs == null || selectionArgs.length == 0) {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                cursor.addRow(new Object[] {entry.getKey(), String.valueOf(entry.getValue())});
            }
        } else {
            for (String key : selectionArgs) {
                Object value = all.get(key);
                if (value != null) {
                    cursor.addRow(new Object[] {key, String.valueOf(value)});
                }
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString("name");
        String value = values.getAsString("value");
        SharedPreferences.Editor editor = values().edit();
        if (value == null) {
            editor.remove(name);
        } else {
            editor.putString(name, value);
        }
        editor.commit();
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return Uri.withAppendedPath(CONTENT_URI, name);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
