package cn.quanodex.xinghuo.course.control.download.core;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The table of downloads (Downloads.ALL_DOWNLOADS_CONTENT_URI, .../#) and of their request
 * headers (.../#/headers), kept in SQLite. Every change is announced on the download URIs, which
 * the download service watches.
 */
public class DownloadProvider extends ContentProvider {

    private static final String DB_NAME = "course_downloads.db";
    private static final int DB_VERSION = 1;
    static final String TABLE = "downloads";
    static final String HEADERS_TABLE = "request_headers";

    private static final int MY_DOWNLOADS = 1;
    private static final int MY_DOWNLOADS_ID = 2;
    private static final int ALL_DOWNLOADS = 3;
    private static final int ALL_DOWNLOADS_ID = 4;
    private static final int ALL_DOWNLOADS_ID_HEADERS = 5;

    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sMatcher.addURI(Downloads.AUTHORITY, "my_downloads", MY_DOWNLOADS);
        sMatcher.addURI(Downloads.AUTHORITY, "my_downloads/#", MY_DOWNLOADS_ID);
        sMatcher.addURI(Downloads.AUTHORITY, "all_downloads", ALL_DOWNLOADS);
        sMatcher.addURI(Downloads.AUTHORITY, "all_downloads/#", ALL_DOWNLOADS_ID);
        sMatcher.addURI(Downloads.AUTHORITY, "all_downloads/#/headers", ALL_DOWNLOADS_ID_HEADERS);
    }

    private SQLiteOpenHelper mOpenHelper;

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "uri TEXT,"
                    + "no_integrity INTEGER NOT NULL DEFAULT 0,"
                    + "hint TEXT,"
                    + "_data TEXT,"
                    + "mimetype TEXT,"
                    + "visibility INTEGER NOT NULL DEFAULT 0,"
                    + "control INTEGER NOT NULL DEFAULT 0,"
                    + "status INTEGER NOT NULL DEFAULT " + Downloads.STATUS_PENDING + ","
                    + "numfailed INTEGER NOT NULL DEFAULT 0,"
                    + "method INTEGER NOT NULL DEFAULT 0,"
                    + "lastmod INTEGER NOT NULL DEFAULT 0,"
                    + "video_id TEXT,"
                    + "cookiedata TEXT,"
                    + "referer TEXT,"
                    + "total_bytes INTEGER NOT NULL DEFAULT -1,"
                    + "current_bytes INTEGER NOT NULL DEFAULT 0,"
                    + "etag TEXT,"
                    + "deleted INTEGER NOT NULL DEFAULT 0,"
                    + "title TEXT,"
                    + "description TEXT,"
                    + "lecture_ID TEXT,"
                    + "user_id TEXT,"
                    + "download_type INTEGER NOT NULL DEFAULT 0,"
                    + "quality INTEGER NOT NULL DEFAULT 0);");
            db.execSQL("CREATE TABLE " + HEADERS_TABLE + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "download_id INTEGER NOT NULL,"
                    + "header TEXT NOT NULL,"
                    + "value TEXT NOT NULL);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + HEADERS_TABLE);
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (sMatcher.match(uri)) {
            case MY_DOWNLOADS:
            case ALL_DOWNLOADS:
                return "vnd.android.cursor.dir/download";
            case MY_DOWNLOADS_ID:
            case ALL_DOWNLOADS_ID:
                return "vnd.android.cursor.item/download";
            default:
                return null;
        }
    }

    /** The selection of the URI (its id, if any) joined with the caller's, and its arguments. */
    private static final class Where {
        final String selection;
        final String[] args;

        Where(Uri uri, String selection, String[] selectionArgs) {
            int match = sMatcher.match(uri);
            List<String> args = new ArrayList<>();
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(selection)) {
                sb.append('(').append(selection).append(')');
            }
            if (match == MY_DOWNLOADS_ID || match == ALL_DOWNLOADS_ID) {
                if (sb.length() > 0) {
                    sb.append(" AND ");
                }
                sb.append("_id = ?");
                args.add(String.valueOf(ContentUris.parseId(uri)));
            }
            if (match == MY_DOWNLOADS || match == MY_DOWNLOADS_ID) {
                if (sb.length() > 0) {
                    sb.append(" AND ");
                }
                sb.append("deleted != 1");
            }
            this.selection = sb.length() == 0 ? null : sb.toString();
            this.args = args.isEmpty() ? null : args.toArray(new String[0]);
        }
    }

    private static void checkUri(Uri uri) {
        if (sMatcher.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        if (sMatcher.match(uri) == ALL_DOWNLOADS_ID_HEADERS) {
            long id = Long.parseLong(uri.getPathSegments().get(1));
            return db.query(HEADERS_TABLE, new String[]{"header", "value"}, "download_id = ?",
                    new String[]{String.valueOf(id)}, null, null, null);
        }
        Where w = new Where(uri, selection, selectionArgs);
        Cursor cursor = db.query(TABLE, projection, w.selection, w.args, null, null, sortOrder);
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = sMatcher.match(uri);
        if (match != MY_DOWNLOADS && match != ALL_DOWNLOADS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues row = new ContentValues(values);
        List<String[]> headers = new ArrayList<>();
        for (String key : new ArrayList<>(row.keySet())) {
            if (key.startsWith("http_header_")) {
                String header = row.getAsString(key);
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.add(new String[]{header.substring(0, colon).trim(), header.substring(colon + 1).trim()});
                }
                row.remove(key);
            }
        }
        row.put("lastmod", System.currentTimeMillis());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        long id = db.insert(TABLE, null, row);
        if (id == -1) {
            return null;
        }
        for (String[] header : headers) {
            ContentValues hv = new ContentValues();
            hv.put("download_id", id);
            hv.put("header", header[0]);
            hv.put("value", header[1]);
            db.insert(HEADERS_TABLE, null, hv);
        }
        notifyChange();
        return ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        Where w = new Where(uri, selection, selectionArgs);
        int count = mOpenHelper.getWritableDatabase().update(TABLE, values, w.selection, w.args);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Where w = new Where(uri, selection, selectionArgs);
        List<Long> ids = new ArrayList<>();
        Cursor cursor = db.query(TABLE, new String[]{"_id"}, w.selection, w.args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        for (Long id : ids) {
            db.delete(HEADERS_TABLE, "download_id = ?", new String[]{String.valueOf(id)});
        }
        int count = db.delete(TABLE, w.selection, w.args);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(Downloads.ALL_DOWNLOADS_CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(Downloads.CONTENT_URI, null);
    }

    /** The selection "_id IN (?,?,...)" for the ids; its arguments are the ids as text. */
    static String idSelection(long... ids) {
        StringBuilder sb = new StringBuilder("_id IN (");
        for (int i = 0; i < ids.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    static String[] idArgs(long... ids) {
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
        }
        return args;
    }
}
