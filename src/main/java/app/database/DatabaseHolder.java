/*
 * Keeps the app's bundled database in step with a stored version number. resetDatabase deletes the
 * existing database files, clears the "scm_shared_pref" preferences, copies "sew_scm.db" from
 * assets to databasePath, and only then saves the version. isUpToDate compares the saved value
 * against the same constant. databasePath must be set before a reset.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelnelio.scm.application.GlobalAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public class DatabaseHolder<T, A extends Context> {
    /**
     * Builds the held value from a context. The instance field is volatile, so a value written by
     * one thread is seen by all others.
     */
    public Function1<? super A, ? extends T> factory;
    public volatile T instance;
    /**
     * Absolute target path for the copied asset. It must be set before copyDatabaseFromAssets,
     * which creates any missing parent directories.
     */
    public String databasePath = "";
    public DatabaseHolder(Function1<? super A, ? extends T> creator) {
        factory = creator;
    }

    /**
     * deleteDatabase returns false when the named database does not exist, so each logged result
     * shows whether that file was actually present.
     */
    public final void deleteDatabases(Context context) {
        context.deleteDatabase("susscmdb");
        Boolean isDeleted = context.deleteDatabase("sew_scm.db");
        Boolean isDeleted1 = context.deleteDatabase("susscmdb");
        Log.e("RoomSingletonHolder", "SYstem data deleted " + isDeleted);
        Log.e("RoomSingletonHolder", "SYstem data deleted old " + isDeleted1);

    }

    public final void copyDatabaseFromAssets(Context context) throws IOException {
        InputStream dbFromAssets = context.getAssets().open("sew_scm.db");
        Intrinsics.checkNotNullExpressionValue(dbFromAssets, "context.assets.open(SCMDatabase.DB_NAME)");
        File dbFile = new File(databasePath);
        File parentFile = dbFile.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        dbFile.createNewFile();
        // Opened in append mode, so any bytes already in the file stay ahead of the copied data.
        FileOutputStream output = new FileOutputStream(dbFile, true);

        int length;
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream. Each positive count is written exactly, so the last
        // partial chunk is not padded.
        while ((length = dbFromAssets.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        output.flush();
        output.close();
        dbFromAssets.close();
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
    }

    // Stores the current database version, clears local data and replaces the database with the bundled copy.
    public final void resetDatabase(Context context) {
        // The version is saved only after the delete, clear and copy steps. Any exception is printed
        // and swallowed; the version then stays unsaved, so isUpToDate is false and the next start resets again.
        try{
            deleteDatabases(context);
            SharedPreferences sharedPreferences = context.getSharedPreferences("scm_shared_pref", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…f\", Context.MODE_PRIVATE)");
            sharedPreferences.edit().clear().apply();
            copyDatabaseFromAssets(context);
            PreferenceStore.save("com.pelnelio.scm.db_old_version", 30163, null, 4);
            Intrinsics.checkNotNull(GlobalAccess.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final boolean isUpToDate() {
        String msg = "stored data " + PreferenceStore.load("com.pelnelio.scm.db_old_version", 0, null, 4);
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        // A missing key loads as 0 and gives false. A completed resetDatabase saves 30163, which
        // makes this true.
        if (((Number) PreferenceStore.load("com.pelnelio.scm.db_old_version", 0, null, 4)).intValue() == 30163) {
            return true;
        }
        return false;
    }
}
