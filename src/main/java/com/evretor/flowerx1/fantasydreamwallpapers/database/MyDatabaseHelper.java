package com.evretor.flowerx1.fantasydreamwallpapers.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the wallpaper database; its rows ship with the app as an asset of the same name, copied to
 * the app's database path on first start.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wallpapers.db";
    // The shipped file carries this as its user_version, so it is neither created nor upgraded.
    private static final int DATABASE_VERSION = 1;

    private final Context mContext;

    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Copies the shipped database unless the file exists already, so the user's changes stay.
     */
    public void createDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);
        if (dbFile.exists()) {
            return;
        }
        // The database folder may not exist yet on a fresh install, and FileOutputStream cannot
        // create it.
        dbFile.getParentFile().mkdirs();

        InputStream in = mContext.getAssets().open(DATABASE_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    public void openDataBase() throws SQLException {
        // Opening runs onCreate or onUpgrade only when the file's user_version differs from
        // DATABASE_VERSION. Without a prior createDataBase, an empty table is created instead.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        WallpaperTable.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        WallpaperTable.onUpgrade(database, oldVersion, newVersion);
    }
}
