/*
 * Reads the first stored UtilityId with a raw Room query, then passes that id to UtilityDataQuery
 * and returns its result. The cursor is closed and the query released before the second query
 * runs, so only one cursor is open at a time.
 */
package app.query;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.Callable;

import app.database.dao.UtilityDataDaoImpl;

/**
 * Reads the utility's settings (the first UtilityData row, kind 0); null when none are stored.
 */
public final class AppSettingsTask implements Callable<Object> {
    public final int kind;

    public AppSettingsTask(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        GlobalAccess instance = GlobalAccess.getInstance();
        UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) instance.getDatabase().utilityDataDao();
        RoomDatabase db = utilityDataDao.__db;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT UtilityId FROM UtilityData LIMIT 1", 0);
        // Room throws here if the thread is inside a suspending transaction, where a blocking
        // query is not allowed.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        int utilityId;
        try {
            // With an empty table the result is null; the finally block still closes the cursor
            // and releases the query.
            if (!cursor.moveToFirst()) {
                return null;
            }
            utilityId = cursor.getInt(0);
        } finally {
            cursor.close();
            query.release();
        }
        return new UtilityDataQuery(utilityId).call();
    }
}
