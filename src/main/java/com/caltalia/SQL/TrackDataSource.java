/*
 * Reads and writes track rows through DatabaseHelper and maps each row back into a Track. open()
 * must run first: it moves a database left in the app's private directory to the external path,
 * then opens the writable handle that every other method uses. createTrack inserts or updates by
 * trackId and re-reads the stored row, while removeTrack and removeInvalidTracks delete a track's
 * files along with its row.
 */
package com.caltalia.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TrackDataSource {

    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    /**
     * Used by getAllTracks and the lookup after an insert; the raw queries use SELECT * instead,
     * and trackFromCursor reads columns by name, so either works.
     */
    private String[] trackColumns = {DatabaseHelper.COLUMN_ID, DatabaseHelper.COLUMN_TITLE, DatabaseHelper.COLUMN_ARTIST, DatabaseHelper.COLUMN_DATE, DatabaseHelper.COLUMN_DURATION, DatabaseHelper.COLUMN_PLAY_COUNT, DatabaseHelper.COLUMN_LIKE_COUNT, DatabaseHelper.COLUMN_TRACK_COVER, DatabaseHelper.COLUMN_TRACK_PATH, DatabaseHelper.COLUMN_TRACK_ID};
    private Context context;

    public TrackDataSource(Context context) {
        dbHelper = new DatabaseHelper(context);
        this.context = context;
    }

    /**
     * Open the DB to start using it.
     */
    public void open() {
        // move a database left in the app's private storage to external storage
        File f = new File(context.getDatabasePath("tracks.db").toString());
        File newPath = new File(DatabaseHelper.DATABASE_NAME);
        // Copies only when the old file is a real file and nothing usable sits at the new path, so
        // an existing external database is never overwritten. If the copy throws, the old file
        // stays and the stack trace is printed.
        if (f.exists() && !f.isDirectory() && (!newPath.exists() || newPath.isDirectory())) {
            try {
                Utils.copyFile(f, newPath);
                f.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Opening has to come after the move: opening first would create an empty file at the new
        // path, and the copy above would never run.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Turn off the DB.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Inserts a track into the table.
     *
     * @param track track to insert
     * @return inserted track
     */
    public Track createTrack(Track track, String path) {
        // Example: the first call for a trackId finds no row and inserts one; a second call finds
        // it and updates every row with that trackId, so the count stays at one. Either way the
        // row is then re-read by trackId and returned, or null is returned if no row matches.
        Track newTrack = null;
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_TITLE, track.getTitle());
        values.put(DatabaseHelper.COLUMN_ARTIST, track.getArtist());
        values.put(DatabaseHelper.COLUMN_DATE, track.getAdded_at_unformated());
        values.put(DatabaseHelper.COLUMN_DURATION, track.getPreview().getDuration());
        values.put(DatabaseHelper.COLUMN_PLAY_COUNT, track.getPlaysCount());
        values.put(DatabaseHelper.COLUMN_LIKE_COUNT, track.getLikesCount());
        values.put(DatabaseHelper.COLUMN_TRACK_COVER, track.getArtwork());
        values.put(DatabaseHelper.COLUMN_TRACK_PATH, path);
        values.put(DatabaseHelper.COLUMN_TRACK_ID, track.getTrackID());

        Cursor c = database.rawQuery("SELECT * "
                + " FROM " + " " + DatabaseHelper.TABLE_TRACK + " "
                + "WHERE " + DatabaseHelper.COLUMN_TRACK_ID + "=?", new String[]{track.getTrackID()});
        if (c != null && c.getCount() <= 0) {
           long insertId = database.insert(DatabaseHelper.TABLE_TRACK, null, values);
           c.close();
           c = database.query(DatabaseHelper.TABLE_TRACK,
                    trackColumns, DatabaseHelper.COLUMN_ID + " = " + insertId, null,
                    null, null, null);
        } else {
            database.update(DatabaseHelper.TABLE_TRACK, values, DatabaseHelper.COLUMN_TRACK_ID + "=?", new String[]{track.getTrackID()});
        }
        c.close();
        c = database.rawQuery("SELECT * "
                + " FROM " + " " + DatabaseHelper.TABLE_TRACK + " "
                + "WHERE " + DatabaseHelper.COLUMN_TRACK_ID + "=?", new String[]{track.getTrackID()});
        // moveToNext on a fresh cursor lands on the first row and moveToFirst keeps it there, so
        // the first matching row is used.
        if (c != null && c.moveToNext()) {
            c.moveToFirst();
            newTrack = trackFromCursor(c);
        }
        c.close();
        getAllTracks();
        return newTrack;
    }

    /**
     * Clears every row but leaves the track and artwork files on disk.
     */
    public void deleteAll() {
        database.delete(DatabaseHelper.TABLE_TRACK, null,null);
    }

    /**
     * Removes a track from the DB.
     *
     * @param track DB row to delete
     */
    public void deleteTrackFromDataBase(Track track) {
        // Any exception from the delete is caught and printed, so the call returns normally even
        // when the delete fails.
        try {
            database.delete(DatabaseHelper.TABLE_TRACK, DatabaseHelper.COLUMN_TRACK_ID + "=?", new String[]{track.getTrackID()});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing for an unknown id; otherwise it deletes the files named by getStoragePath and
     * getArtwork, where these are not null, before deleting the row.
     */
    public void removeTrack(String trackId) {
        Track track = getTrackFromDatabase(trackId);
        if (track == null)
            return;
        if (track.getStoragePath() != null)
            new File(track.getStoragePath()).delete();
        if (track.getArtwork() != null)
            new File(track.getArtwork()).delete();
        deleteTrackFromDataBase(track);
    }

    public void removeInvalidTracks() {
        ArrayList<Track> tracks = getAllTracks();
        for (Track track : tracks) {
            // A row whose storage path no longer names an existing file goes through removeTrack,
            // which looks the row up again by trackId.
            if (!(new File(track.getStoragePath())).exists())
                removeTrack(track.getTrackID());
        }
    }

    /**
     * Get a list of all tracks in the DB.
     *
     * @return all tracks
     */
    public ArrayList<Track> getAllTracks() {
        ArrayList<Track> trackList = new ArrayList<>();
        Cursor cursor = database.query(DatabaseHelper.TABLE_TRACK,
                trackColumns, null, null, null, null, null);

        // An empty table yields an empty list, because the cursor reports isAfterLast when it has
        // no rows and the loop body never runs.
        if (cursor != null && cursor.moveToNext()) {
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()) {
            trackList.add(trackFromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return trackList;
    }

    /**
     * @param track the track to check
     * @return true if the track exists in the DB
     */
    public boolean trackInDatabase(Track track) {
        Cursor c = database.rawQuery("SELECT * "
                + " FROM " + " " + DatabaseHelper.TABLE_TRACK + " "
                + "WHERE " + DatabaseHelper.COLUMN_TRACK_ID + "=?", new String[]{track.getTrackID()});

        if (c != null && c.getCount() > 0) {
            c.close();
            return true;
        } else {
            c.close();
            return false;
        }
    }

    public Track getTrackFromDatabase(String trackId) {
        Track track = null;
        Cursor c = database.rawQuery("SELECT * "
                + " FROM " + " " + DatabaseHelper.TABLE_TRACK + " "
                + "WHERE " + DatabaseHelper.COLUMN_TRACK_ID + "=?", new String[]{trackId});
        if (c != null && c.getCount() > 0 && c.moveToNext()) {
            c.moveToFirst();
            track = trackFromCursor(c);
        }

        c.close();
        return track;
    }

    /**
     * Fills the Track only from the title, cover, artist, duration, trackId, like and play counts,
     * date and path columns. Every other constructor argument is a fixed null or 0.0, and the
     * status is always DOWNLOAD.
     */
    private Track trackFromCursor(Cursor cursor) {
        return new Track(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE)), null,
                0.0, 0.0, cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TRACK_COVER)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ARTIST)),
                cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_DURATION)),
                null, null, null, cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TRACK_ID)),
                cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_LIKE_COUNT)),
                null, cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PLAY_COUNT)),
                cursor.getLong(cursor.getColumnIndex(DatabaseHelper.COLUMN_DATE)), Track.DownloadStatus.DOWNLOAD.getValue(),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TRACK_PATH)), null);
    }
}
