/*
 * Runs one of three jobs, chosen by kind, when called. Kinds 0 and 1 bulk-insert the held list
 * into a Room table inside one transaction and return Unit. Those two branches call
 * assertNotMainThread, so they must run off the main thread. Any other kind reads a JSON config
 * file through the held storage client and returns it as a ConfigContainer, or null. Both fields
 * are final, so one instance can be called more than once, and each call repeats its job.
 */
package app.query;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.GuestRoleDaoImpl;
import app.database.dao.UtilityDataDaoImpl;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The type of data depends on kind: an ArrayList for kinds 0 and 1, and a ConfigStorageClient for any other
 * kind. A mismatch fails with a ClassCastException at the cast.
 */
public final class ConfigFileTask implements Callable {
    /**
     * Chooses the branch in call(): 0 and 1 pick the two inserts, and every other value picks the
     * file read.
     */
    public final int kind;
    /**
     * Held as Object so one task type can carry either payload; it is cast only inside call().
     */
    public final Object data;

    public ConfigFileTask(Object obj, int kind) {
        this.kind = kind;
        this.data = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.data;
                GlobalAccess instance = GlobalAccess.getInstance();
                GuestRoleDaoImpl guestRoleDao = (GuestRoleDaoImpl) instance.getDatabase().guestRoleDao();
                RoomDatabase db2 = guestRoleDao.__db;
                // Room's checks run before the transaction opens, so a call on the main thread or
                // inside a suspending transaction throws before anything is written.
                db2.assertNotSuspendingTransaction();
                db2.assertNotMainThread();
                db2.beginTransaction();
                try {
                    // All rows go in one transaction; if any insert throws,
                    // setTransactionSuccessful is skipped and endTransaction in finally rolls back
                    // the whole batch.
                    guestRoleDao.__insertionAdapterOfLabeledCode.insert(arrayList);
                    guestRoleDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    guestRoleDao.__db.endTransaction();
                }
            case 1:
                ArrayList arrayList2 = (ArrayList) this.data;
                GlobalAccess instance2 = GlobalAccess.getInstance();
                // Same insert-in-one-transaction pattern as kind 0, using the utility data DAO's
                // insertion adapter.
                UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) instance2.getDatabase().utilityDataDao();
                RoomDatabase db3 = utilityDataDao.__db;
                db3.assertNotSuspendingTransaction();
                db3.assertNotMainThread();
                db3.beginTransaction();
                try {
                    utilityDataDao.__insertionAdapterOfAppSettings.insert(arrayList2);
                    utilityDataDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    utilityDataDao.__db.endTransaction();
                }
            default:
                ConfigStorageClient storageClient = (ConfigStorageClient) this.data;
                // Locks the storage client, so other code that synchronizes on the same client
                // cannot run at the same time as this read.
                synchronized (storageClient) {
                    // Reads the stored config file; a missing or malformed file yields null.
                    FileInputStream stream = null;
                    try {
                        stream = storageClient.context.openFileInput(storageClient.fileName);
                        // The buffer is sized from available(), so an empty file gives an empty
                        // string, which JSONObject rejects with JSONException, and the branch
                        // returns null.
                        int available = stream.available();
                        byte[] bytes = new byte[available];
                        stream.read(bytes, 0, available);
                        String json = new String(bytes, "UTF-8");
                        return ConfigContainer.copyOf(new JSONObject(json));
                    } catch (JSONException | FileNotFoundException e) {
                        return null;
                    } finally {
                        // The null check is needed because openFileInput can throw before stream
                        // is assigned; an IOException from read or close still reaches the caller.
                        if (stream != null) {
                            stream.close();
                        }
                    }
                }
        }
    }
}
