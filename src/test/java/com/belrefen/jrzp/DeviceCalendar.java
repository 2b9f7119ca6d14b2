/*
 * Stores rows in memory, one list per table, keyed by the last segment of the URI path, so both
 * .../events and .../events?x=1 go to "events". Each insert copies the values and gives the row a
 * 1-based "_id". A query returns every row of its table, whatever the selection or sort order,
 * with the columns given by the projection. Update and delete change nothing.
 */
package com.belrefen.jrzp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's calendar provider, which Robolectric lacks: keeps the rows inserted under
 * calendars, events and reminders in memory and lists them back. {@link AppDriver#installCalendar()}
 * registers it.
 */
public class DeviceCalendar extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    /** The rows inserted under a table ("calendars", "events", "reminders"), each with its "_id". */
    public List<ContentValues> rows(String table) {
        List<ContentValues> rows = tables.get(table);
        // For an unknown table this returns a new empty list that is not stored, so adding to it
        // does not create the table.
        return rows == null ? new ArrayList<ContentValues>() : rows;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor's columns are exactly the projection. A column that a row never received
        // comes back as null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows(uri.getLastPathSegment())) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = tables.get(uri.getLastPathSegment());
        if (rows == null) {
            tables.put(uri.getLastPathSegment(), rows = new ArrayList<>());
        }
        ContentValues row = new ContentValues(values);
        // Rows are never removed, so the id is the row's position: the third insert into "events"
        // gets _id 3.
        row.put("_id", (long) rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reports zero rows affected and leaves the table as it was; update below behaves the same
        // way.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
