/*
 * Wraps a Context so that database, files and cache locations resolve to a subdirectory of the
 * base locations. Shared preference names get a "prefix:" in front. Code using this wrapper
 * therefore keeps its storage apart from code using the base context directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class PrefixedContext extends ContextWrapper {
    private final String prefix;
    private final String subdirectory;

    public PrefixedContext(Context base, String prefix, String subdirectory) {
        super(base);
        this.prefix = prefix;
        this.subdirectory = subdirectory;
    }

    @Override public File getDatabasePath(String name) {
        // Takes the parent of the base path and adds the subdirectory. Example: base
        // ".../databases/a.db" becomes ".../databases/<subdirectory>/a.db". The mkdirs result is
        // ignored.
        File dir = new File(super.getDatabasePath(name).getParentFile(), subdirectory);
        dir.mkdirs();
        File fullPath = new File(dir, name);

        return fullPath;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is not used. Opening through getDatabasePath puts the file in the
        // subdirectory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @TargetApi(11) @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }

    @Override public File getFilesDir() {
        // Unlike getDatabasePath, this does not create the directory.
        return new File(super.getFilesDir(), subdirectory);
    }

    @TargetApi(8) @Override public File getExternalFilesDir(String type) {
        // If the base returns null, external storage is unavailable and null is returned as well.
        File base = super.getExternalFilesDir(type);
        // A null from the base context means external storage is unavailable, and this returns
        // null too.
        return base == null ? null : new File(base, subdirectory);
    }

    @Override public File getCacheDir() {
        return new File(super.getCacheDir(), subdirectory);
    }

    @TargetApi(8) @Override public File getExternalCacheDir() {
        return new File(super.getExternalCacheDir(), subdirectory);
    }

    @Override public SharedPreferences getSharedPreferences(String name, int mode) {
        // Example: prefix "p" and name "settings" open the base preferences file "p:settings".
        return super.getSharedPreferences(prefix + ":" + name, mode);
    }
}
