/*
 * Runs as a Callable on a worker thread and queries the Room database through the validation DAO's
 * own database handle, binding both names as arguments. The cursor is closed and the pooled query
 * released in finally, whether reading succeeds or throws.
 */
package app.config;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.Callable;

import app.database.dao.ValidationDaoImpl;

/**
 * Reads one validation property of a control (e.g. "UserID" / "Use_Email_ID_as_User_ID",
 * "Question" / "Min_Length") from the stored mobile validations; "" when none is stored.
 */
public final class ConfigFetchTask implements Callable<Object> {
    public final String controlName;
    public final String propertyName;
    public final int kind;

    public ConfigFetchTask(String controlName, String propertyName, int kind) {
        this.controlName = controlName;
        this.propertyName = propertyName;
        this.kind = kind;
    }

    @Override
    public Object call() {
        GlobalAccess instance = GlobalAccess.getInstance();
        ValidationDaoImpl dao = (ValidationDaoImpl) instance.getDatabase().validationStoreDao();
        RoomDatabase db = dao.__db;
        // The query is taken from Room's pool with room for two bind arguments, so it must be
        // released once read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Value FROM MobileValidations WHERE ControlName = ? AND PropertyName = ?", 2);
        query.bindString(1, this.controlName);
        query.bindString(2, this.propertyName);
        // Room throws here if this thread is inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Only the first matching row counts; with no matching row or a NULL value the result
            // is "".
            String value = cursor.moveToFirst() ? cursor.getString(0) : null;
            return value != null ? value : "";
        } finally {
            cursor.close();
            query.release();
        }
    }
}
