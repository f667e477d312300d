/*
 * Defines the single tracks table and creates it through SQLiteOpenHelper in a database file on
 * external storage. onCreate runs the CREATE statement for a new file. When DATABASE_VERSION
 * exceeds the stored version, onUpgrade drops the table and recreates it, so every stored row is
 * lost.
 */
package com.caltalia.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_TRACK = "tracks";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_ARTIST = "artist";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_PLAY_COUNT = "plays";
    public static final String COLUMN_LIKE_COUNT = "likes";
    public static final String COLUMN_TRACK_COVER = "cover";
    public static final String COLUMN_TRACK_PATH = "song";
    public static final String COLUMN_TRACK_ID = "trackId";
    /**
     * An absolute path, so the database lives at Caltalia/tracks.db on external storage rather
     * than in the app's private database directory.
     */
    public static final String DATABASE_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Caltalia/tracks.db";
    private static final int DATABASE_VERSION = 6;
    /**
     * No column has a primary key or uniqueness constraint; the word after each name is taken as
     * its declared type, so TrackDataSource's lookup by trackId is what keeps one row per track.
     */
    private static final String DATABASE_CREATE = "create table "
            + TABLE_TRACK + "("
            + COLUMN_ID + " id, "
            + COLUMN_TITLE + " title, "
            + COLUMN_ARTIST + " artist, "
            + COLUMN_DATE + " date, "
            + COLUMN_DURATION + " duration, "
            + COLUMN_PLAY_COUNT + " playCount, "
            + COLUMN_LIKE_COUNT + " likeCount, "
            + COLUMN_TRACK_COVER + " trackCover, "
            + COLUMN_TRACK_PATH + " trackPath, "
            + COLUMN_TRACK_ID + " trackId "
            + ");";


    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACK);
        onCreate(db);
    }
}
