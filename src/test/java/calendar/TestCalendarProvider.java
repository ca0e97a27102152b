/*
 * In-memory ContentProvider acting as the device calendar in tests. Each table is named by the
 * URI's first path segment and kept as a LinkedHashMap from _id to a copy of the inserted values;
 * all tables share one id counter. query ignores its selection and returns every row's _id and
 * title. delete removes the one row whose id ends the URI, and update changes nothing.
 */
package calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device calendar for tests (authority com.android.calendar): calendars, events and reminders
 * rows kept in memory, with _id given on insert.
 */
public class TestCalendarProvider extends ContentProvider {

    public final Map<String, Map<Long, ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    private Map<Long, ContentValues> table(Uri uri) {
        // Tables appear on first use, so a query on a table never written returns an empty cursor
        // instead of failing.
        return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new LinkedHashMap<>());
    }

    /** Titles of the events now stored, in insert order. */
    public List<String> eventTitles() {
        List<String> titles = new ArrayList<>();
        for (ContentValues row : table(Uri.parse("content://com.android.calendar/events")).values()) {
            titles.add(row.getAsString("title"));
        }
        return titles;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Map<Long, ContentValues> rows = table(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
        for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
            cursor.addRow(new Object[]{row.getKey(), row.getValue().getAsString("title")});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        table(uri).put(id, new ContentValues(values));
        // The query string is cleared so the returned URI is the table path plus the id, which
        // delete later parses back.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Returns 0 when no row has that id, 1 when one was removed.
        return table(uri).remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
