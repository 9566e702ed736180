/*
 * Serves the wallpaper table to the app through a content provider that can read rows and update
 * them but never insert or delete. onCreate has MyDatabaseHelper create and open the database.
 * query and update match the URI against four patterns (whole table, by number, by favorite value,
 * by random number) and turn the trailing numeric segment into a WHERE condition on the matching
 * column. Query cursors are registered for change notification on their URI, and update sends a
 * notification for its URI, so a cursor read from that URI is told to reload.
 */
package com.evretor.flowerx1.fantasydreamwallpapers.contentprovider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.evretor.flowerx1.fantasydreamwallpapers.database.MyDatabaseHelper;
import com.evretor.flowerx1.fantasydreamwallpapers.database.WallpaperTable;

import java.io.IOException;

public class MyContentProvider extends ContentProvider {

    private MyDatabaseHelper database;

    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
    private static final String AUTHORITY = "com.evretor.flowerx1.fantasydreamwallpapers.contentprovider";

    /**
     * Match codes returned by sURIMatcher; query and update switch on them.
     */
    private static final int WALLPAPER = 20;
    private static final int NUMBER = 21;
    private static final int FAVORITE = 22;
    private static final int RANDOM_NUMBER = 23;


    public static final  Uri CONTENT_URI_WALLPAPER = Uri.parse("content://" + AUTHORITY + "/"
            + WallpaperTable.TABLE_WALLPAPER);
    public static final String CONTENT_ITEM_TYPE_WALLPAPER = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/Wallpaper";

    static {
        // "#" matches only a numeric segment, so a path such as tbl_wallpaper/FAVORITE/abc gives
        // NO_MATCH and both query and update throw.
        sURIMatcher.addURI(AUTHORITY, WallpaperTable.TABLE_WALLPAPER, WALLPAPER);
        sURIMatcher.addURI(AUTHORITY, WallpaperTable.TABLE_WALLPAPER + "/#", NUMBER);
        sURIMatcher.addURI(AUTHORITY, WallpaperTable.TABLE_WALLPAPER + "/FAVORITE/#", FAVORITE);
        sURIMatcher.addURI(AUTHORITY, WallpaperTable.TABLE_WALLPAPER + "/RANDOM_NUMBER/#", RANDOM_NUMBER);

    }

    @Override
    public boolean onCreate() {
        database = new MyDatabaseHelper(getContext()); // to create/open the database;

        try {
            // A creation failure is turned into an Error, which ordinary catch (Exception) blocks
            // do not intercept, so provider start-up fails outright.
            database.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            database.openDataBase();
        } catch (SQLException sqle) {

            throw sqle;
        }

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Using SQLiteQueryBuilder instead of query() method
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // Example: tbl_wallpaper/FAVORITE/1 matches FAVORITE, and its last segment "1" yields the
        // condition favorite=1.
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case WALLPAPER:
                queryBuilder.setTables(WallpaperTable.TABLE_WALLPAPER);
                break;
            case NUMBER:
                queryBuilder.setTables(WallpaperTable.TABLE_WALLPAPER);
                // appendWhere conditions are ANDed with the caller's selection by
                // SQLiteQueryBuilder, so tbl_wallpaper/7 with selection "favorite=1" returns rows
                // with number=7 and favorite=1.
                queryBuilder.appendWhere(WallpaperTable.COLUMN_NUMBER + "="
                        + uri.getLastPathSegment());
                break;


            case FAVORITE:
                queryBuilder.setTables(WallpaperTable.TABLE_WALLPAPER);
                queryBuilder.appendWhere(WallpaperTable.COLUMN_FAVORITE + "="
                        + uri.getLastPathSegment());
                break;
            case RANDOM_NUMBER:
                queryBuilder.setTables(WallpaperTable.TABLE_WALLPAPER);
                queryBuilder.appendWhere(WallpaperTable.COLUMN_RANDOM_NUMBER + "="
                        + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);

        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Reports no MIME type for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Every insert through this provider throws, whatever the URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalArgumentException(
                "This app is not intend to use insert in the db for the uri " + uri);

    }

    /**
     * Every delete through this provider throws, whatever the URI.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalArgumentException(
                "This app is not intend to use delete in the db for the uri " + uri);

    }

    /**
     * Only FAVORITE and RANDOM_NUMBER URIs are accepted. The URI's number becomes the column
     * condition and any caller selection is ANDed onto it. Example: tbl_wallpaper/RANDOM_NUMBER/3
     * with selection "number=?" and args {"12"} updates rows where random_number=3 and number=12.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        int rowsUpdated = 0;
        String lastPathSegment = null;
        switch (uriType) {
            case FAVORITE:
                lastPathSegment = uri.getLastPathSegment();
                // TextUtils.isEmpty is true for both null and "", so neither case leaves a
                // dangling " and " in the WHERE clause; selectionArgs are passed only when a
                // selection exists.
                if (TextUtils.isEmpty(selection)) {

                    rowsUpdated = sqlDB.update(WallpaperTable.TABLE_WALLPAPER, values,
                            WallpaperTable.COLUMN_FAVORITE + "=" + lastPathSegment, null);

                } else {
                    rowsUpdated = sqlDB.update(WallpaperTable.TABLE_WALLPAPER, values,
                            WallpaperTable.COLUMN_FAVORITE + "=" + lastPathSegment +
                                    " and " + selection, selectionArgs);
                }
                break;
            case RANDOM_NUMBER:
                lastPathSegment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {

                    rowsUpdated = sqlDB.update(WallpaperTable.TABLE_WALLPAPER, values,
                            WallpaperTable.COLUMN_RANDOM_NUMBER + "=" + lastPathSegment, null);

                } else {
                    rowsUpdated = sqlDB.update(WallpaperTable.TABLE_WALLPAPER, values,
                            WallpaperTable.COLUMN_RANDOM_NUMBER + "=" + lastPathSegment +
                                    " and " + selection, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Illegal updation URI: " + uri);


        }
        // The notification is sent even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
