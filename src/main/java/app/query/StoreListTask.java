/*
 * Inserts the given settings through the DAO's insertion adapter inside a single Room transaction.
 * It returns Unit once the transaction has ended.
 */
package app.query;

import androidx.room.RoomDatabase;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.dao.UtilityDataDaoImpl;
import kotlin.Unit;

/**
 * Writes the utility settings sent by the server (mode 1) into UtilityData, replacing the rows of
 * the same utilities.
 */
public final class StoreListTask implements Callable<Object> {
    public final List configList;
    public final int mode;

    public StoreListTask(List configList, int mode) {
        this.configList = configList;
        this.mode = mode;
    }

    @Override
    public Object call() {
        GlobalAccess instance = GlobalAccess.getInstance();
        UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) instance.getDatabase().utilityDataDao();
        RoomDatabase db = utilityDataDao.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The insert works on a copy of the list taken at call time.
            utilityDataDao.__insertionAdapterOfAppSettings.insert(new ArrayList<>(this.configList));
            // If the insert throws, this line is skipped and endTransaction rolls back, so no row
            // of the batch is kept.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // This runs after the return value is chosen, so the commit happens before the caller
            // gets Unit.
            db.endTransaction();
        }
    }
}
