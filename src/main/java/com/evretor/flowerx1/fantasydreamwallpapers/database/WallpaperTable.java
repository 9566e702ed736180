/*
 * Defines the wallpaper table's name, column names and creation SQL, and applies them to a given
 * SQLiteDatabase. onCreate creates the table, and onUpgrade drops it and recreates it empty.
 */
package com.evretor.flowerx1.fantasydreamwallpapers.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class WallpaperTable {

    // Database table
    public static final String TABLE_WALLPAPER = "tbl_wallpaper";
    /**
     * "_id" is the key column name that Android cursor adapters expect.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_FAVORITE = "favorite";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_RANDOM_NUMBER = "random_number";

    // Database creation SQL statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_WALLPAPER
            + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_FAVORITE + " INTEGER DEFAULT (0), "
            + COLUMN_NUMBER + " INTEGER DEFAULT (0), "
            + COLUMN_RANDOM_NUMBER + " INTEGER DEFAULT (0) "
            + ");";

    /**
     * The statement has no IF NOT EXISTS, so it fails if the table is already present.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);

    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.w(WallpaperTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // IF EXISTS lets the drop succeed even when the table is missing; every row is lost
        // because onCreate then builds an empty table.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLPAPER);
        onCreate(database);
    }
}
