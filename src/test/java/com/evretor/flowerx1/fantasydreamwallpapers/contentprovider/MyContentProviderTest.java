/*
 * Exercises the wallpaper provider through the application's ContentResolver. It covers
 * whole-table queries, one row by number and rows filtered by a column value given in the path. It
 * also covers a favorite update with its change notification, that update surviving a new provider
 * instance, IllegalArgumentException for unsupported URIs and writes, and the table emptied by an
 * upgrade. The count and onlyNumber helpers close each cursor after reading it.
 */
package com.evretor.flowerx1.fantasydreamwallpapers.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.evretor.flowerx1.fantasydreamwallpapers.database.MyDatabaseHelper;
import com.evretor.flowerx1.fantasydreamwallpapers.database.WallpaperTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyContentProviderTest {

    private static final Uri ALL = MyContentProvider.CONTENT_URI_WALLPAPER;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private int count(Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** The number of the one row that the URI gives. */
    private int onlyNumber(Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        try {
            // Fails the test unless the URI matches exactly one row, then returns that row's
            // number column.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex(WallpaperTable.COLUMN_NUMBER));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void queriesTheShippedRows() {
        assertEquals(6, count(ALL));
        assertEquals(3, onlyNumber(Uri.withAppendedPath(ALL, "3")));
        // All six shipped rows carry 0 as their random number, so filtering on that value matches
        // every row.
        assertEquals(6, count(Uri.withAppendedPath(ALL, "RANDOM_NUMBER/0")));
    }

    @Test
    public void favoriteUpdateNotifiesAndOutlivesARestart() {
        Uri notFavorite = Uri.withAppendedPath(ALL, "FAVORITE/0");
        final boolean[] told = {false};
        // The observer is registered for exactly the URI that is updated, with no descendants.
        resolver.registerContentObserver(notFavorite, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                told[0] = true;
            }
        });
        ContentValues values = new ContentValues();
        values.put(WallpaperTable.COLUMN_FAVORITE, 1);
        // The selection limits the update to row 3, so one changed row is returned. Idling the
        // main looper afterwards lets the change notification reach the observer.
        assertEquals(1, resolver.update(notFavorite, values, "number=?", new String[]{"3"}));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told[0]);

        // A new provider over the same files copies nothing again.
        Robolectric.setupContentProvider(MyContentProvider.class,
                "com.evretor.flowerx1.fantasydreamwallpapers.contentprovider");
        assertEquals(3, onlyNumber(Uri.withAppendedPath(ALL, "FAVORITE/1")));

        // Without a selection every row of the path's value is updated.
        values.put(WallpaperTable.COLUMN_RANDOM_NUMBER, 7);
        assertEquals(6, resolver.update(Uri.withAppendedPath(ALL, "RANDOM_NUMBER/0"), values,
                null, null));
        assertEquals(6, count(Uri.withAppendedPath(ALL, "RANDOM_NUMBER/7")));
    }

    @Test
    public void refusesOtherUrisAndWrites() {
        ContentValues values = new ContentValues();
        values.put(WallpaperTable.COLUMN_FAVORITE, 1);
        // Insert, delete, an update on the plain list URI and a query with a non-numeric value
        // after NUMBER must each throw IllegalArgumentException. fail() runs if any call returns
        // normally.
        Runnable[] refused = {
                () -> resolver.insert(ALL, values),
                () -> resolver.delete(ALL, null, null),
                () -> resolver.update(ALL, values, null, null),
                () -> resolver.query(Uri.withAppendedPath(ALL, "NUMBER/x"), null, null, null, null),
        };
        for (Runnable call : refused) {
            try {
                call.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void versionChangeRecreatesTheTable() {
        MyDatabaseHelper helper = new MyDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Calls onUpgrade directly from version 1 to 2 on the open database. The provider's next
        // query finds zero rows, so the upgraded table is left empty.
        helper.onUpgrade(db, 1, 2);
        helper.close();
        assertEquals(0, count(ALL));
    }
}
