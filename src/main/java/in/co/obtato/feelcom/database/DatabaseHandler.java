/*
 * Gives read-only access to an SQLite database that is packaged as an asset of the same name.
 * openDataBase copies the asset into the app's database folder when no file exists there yet, then
 * opens that file; later calls reuse it. The check and the copy run under one class-wide lock.
 */
package in.co.obtato.feelcom.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships prebuilt in the assets. It is copied to the app's database path the
 * first time it is opened.
 */
public class DatabaseHandler {
    private final Context context;
    private final String databaseName;

    public DatabaseHandler(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        File databaseFile = context.getDatabasePath(databaseName);
        // The existence check and the copy sit under the same lock, so a second caller waits and
        // then finds the finished file instead of starting its own copy.
        synchronized (DatabaseHandler.class) {
            if (!databaseFile.exists()) {
                copyDataBase(databaseFile);
            }
        }
        // Opened read-only, so writes through the returned database fail and the copied file stays
        // as shipped.
        return SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private void copyDataBase(File databaseFile) throws SQLException {
        // Bytes go to a side file first, and the real name appears only through the rename at the
        // end, so a copy cut short by an IOException leaves nothing under that name for the exists
        // check to accept.
        File partFile = new File(databaseFile.getPath() + ".part");
        databaseFile.getParentFile().mkdirs();
        try (InputStream input = context.getAssets().open(databaseName);
             OutputStream output = new FileOutputStream(partFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The IOException is wrapped, with its cause kept, in the unchecked SQLException that
            // openDataBase declares.
            throw new SQLException("Could not copy " + databaseName, e);
        }
        partFile.renameTo(databaseFile);
    }
}
