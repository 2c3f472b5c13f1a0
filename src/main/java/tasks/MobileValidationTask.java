/*
 * Runs one database job, chosen by mode, against the Room database from GlobalAccess, using the
 * generated DAO internals directly. Mode 1 runs a bound query and releases its cursor and query in
 * a finally block. Modes 2 and 3 both go through replaceAll, which clears a table and inserts the
 * new rows in one transaction. Any mode other than 1 or 2 takes the maintenance-window path.
 */
package tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.account2.CalendarEvent;
import app.database.dao.CacheDao;
import app.database.dao.LoginUserDao;
import dao.MobileValidationRecordDaoImpl;
import kotlin.Unit;

/**
 * Database job by mode. 1: the time the local copy of master-data module data (a MasterID) was
 * last refreshed, "" when never. 2: replaces the stored user rows with data (a list of UserInfo).
 * 3: replaces the stored maintenance window with data (a CalendarEvent).
 */
public final class MobileValidationTask implements Callable<Object> {
    public final Object data;
    public final int mode;

    public MobileValidationTask(Object data, int mode) {
        this.data = data;
        this.mode = mode;
    }

    @Override
    public Object call() {
        GlobalAccess instance = GlobalAccess.getInstance();
        switch (this.mode) {
            case 1: {
                MobileValidationRecordDaoImpl dao = (MobileValidationRecordDaoImpl) instance.getDatabase().mobileValidationRecordDao();
                // The query is acquired with one bind slot. String.valueOf turns a null MasterID
                // into the text "null" rather than failing.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT LastUpdated FROM LastApiUpdateTable WHERE MasterID = ?", 1);
                query.bindString(1, String.valueOf(this.data));
                dao.__db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    // No matching row and a row whose LastUpdated is NULL both give null here, and
                    // then "" for the caller.
                    String lastUpdated = cursor.moveToFirst() ? cursor.getString(0) : null;
                    return lastUpdated != null ? lastUpdated : "";
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            case 2: {
                LoginUserDao dao = (LoginUserDao) instance.getDatabase().userDao();
                // The list is copied before the insert. A null data throws on the copy, before
                // anything is written.
                replaceAll(dao.__db, dao.__preparedStmtOfDeleteAll, () -> dao.__insertionAdapterOfUserInfo.insert(new ArrayList<>((List) this.data)));
                return Unit.INSTANCE;
            }
            default: {
                CacheDao dao = (CacheDao) instance.getDatabase().cacheStoreDao();
                // data must be a CalendarEvent, and after the job the table holds only that one
                // event.
                replaceAll(dao.__db, dao.__preparedStmtOfDeleteAll, () -> dao.__insertionAdapterOfCalendarEvent.insert(Collections.singletonList((CalendarEvent) this.data)));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Empties a table and inserts the new rows in one transaction.
     */
    private static void replaceAll(RoomDatabase db, SharedSQLiteStatement deleteAll, Runnable insert) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAll.acquire();
        // The delete runs inside the transaction, so a failing insert leaves the old rows in
        // place. Without setTransactionSuccessful, endTransaction discards both the delete and the
        // insert.
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            insert.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The shared delete statement goes back to its pool only after the transaction has
            // ended.
            deleteAll.release(statement);
        }
    }
}
