/*
 * Writes the held list to one of four Room tables, chosen by kind, and returns Unit in each case.
 * Kind 0 hands the list to the label DAO's insert, and kind 1 bulk-inserts service records in one
 * transaction. Kind 2 and every other kind replace a table's contents. They first delete every row
 * in one transaction and release the shared delete statement, then insert the new list in a second
 * transaction. The list is stored as given, so it holds whatever the caller has put in it by the
 * time call() runs.
 */
package app.query;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.DataItemDao;
import app.database.dao.LabelDao;
import app.database.dao.ReadRightRoleDao;
import app.database.dao.ValidationDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SaveDataTask implements Callable {
    /**
     * 0, 1 and 2 pick specific tables, and every other value takes the read-right role
     * replacement.
     */
    public final int kind;
    public final ArrayList list;

    public SaveDataTask(ArrayList arrayList, int kind) {
        this.kind = kind;
        this.list = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = this.list;
                GlobalAccess instance = GlobalAccess.getInstance();
                ((LabelDao) instance.getDatabase().labelDataDao()).insert(arrayList);
                return Unit.INSTANCE;
            case 1:
                ArrayList arrayList2 = this.list;
                GlobalAccess instance2 = GlobalAccess.getInstance();
                DataItemDao dataItemDao = (DataItemDao) instance2.getDatabase().dataItemStoreDao();
                RoomDatabase db2 = dataItemDao.__db;
                db2.assertNotSuspendingTransaction();
                db2.assertNotMainThread();
                db2.beginTransaction();
                try {
                    // One transaction wraps the batch, so a failure partway skips
                    // setTransactionSuccessful and the finally rolls back every row.
                    dataItemDao.__insertionAdapterOfServiceRecord.insert(arrayList2);
                    dataItemDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dataItemDao.__db.endTransaction();
                }
            case 2:
                ArrayList arrayList3 = this.list;
                GlobalAccess instance3 = GlobalAccess.getInstance();
                ValidationDaoImpl validationDaoImpl = (ValidationDaoImpl) instance3.getDatabase().validationStoreDao();
                RoomDatabase roomDatabase = validationDaoImpl.__db;
                roomDatabase.assertNotSuspendingTransaction();
                // The shared delete statement is acquired before the main-thread check, so every
                // later exit path has to release it, and both the catch block and the normal path
                // do.
                SupportSQLiteStatement validationStatement = validationDaoImpl.__preparedStmtOfDeleteAll.acquire();
                roomDatabase.assertNotMainThread();
                roomDatabase.beginTransaction();
                try {
                    validationStatement.executeUpdateDelete();
                    validationDaoImpl.__db.setTransactionSuccessful();
                } catch (Throwable t) {
                    validationDaoImpl.__db.endTransaction();
                    validationDaoImpl.__preparedStmtOfDeleteAll.release(validationStatement);
                    throw t;
                }
                validationDaoImpl.__db.endTransaction();
                // Releases the shared delete statement before the new rows are inserted.
                SharedSQLiteStatement validationDeleteAll = validationDaoImpl.__preparedStmtOfDeleteAll;
                validationDeleteAll.release(validationStatement);
                // The delete and the insert commit in separate transactions, so if the insert
                // fails the table is left empty rather than holding the old rows.
                GlobalAccess instance4 = GlobalAccess.getInstance();
                // The DAO is fetched from the database again and used the same way as the first
                // one.
                ValidationDaoImpl validationDaoImpl2 = (ValidationDaoImpl) instance4.getDatabase().validationStoreDao();
                RoomDatabase roomDatabase2 = validationDaoImpl2.__db;
                roomDatabase2.assertNotSuspendingTransaction();
                roomDatabase2.assertNotMainThread();
                roomDatabase2.beginTransaction();
                try {
                    validationDaoImpl2.__insertionAdapterOfControlProperty.insert(arrayList3);
                    validationDaoImpl2.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    validationDaoImpl2.__db.endTransaction();
                }
            default:
                ArrayList arrayList4 = this.list;
                GlobalAccess instance5 = GlobalAccess.getInstance();
                ReadRightRoleDao readRightRoleDao = (ReadRightRoleDao) instance5.getDatabase().readRightRoleDataDao();
                RoomDatabase roomDatabase3 = readRightRoleDao.__db;
                roomDatabase3.assertNotSuspendingTransaction();
                // Same delete-then-insert replacement as kind 2, applied to the read-right role
                // DAO.
                SupportSQLiteStatement roleStatement = readRightRoleDao.__preparedStmtOfDeleteAll.acquire();
                roomDatabase3.assertNotMainThread();
                roomDatabase3.beginTransaction();
                try {
                    roleStatement.executeUpdateDelete();
                    readRightRoleDao.__db.setTransactionSuccessful();
                } catch (Throwable t) {
                    readRightRoleDao.__db.endTransaction();
                    readRightRoleDao.__preparedStmtOfDeleteAll.release(roleStatement);
                    throw t;
                }
                readRightRoleDao.__db.endTransaction();
                // Releases the shared delete statement before the new rows are inserted.
                SharedSQLiteStatement roleDeleteAll = readRightRoleDao.__preparedStmtOfDeleteAll;
                roleDeleteAll.release(roleStatement);
                GlobalAccess instance6 = GlobalAccess.getInstance();
                ReadRightRoleDao readRightRoleDao2 = (ReadRightRoleDao) instance6.getDatabase().readRightRoleDataDao();
                RoomDatabase roomDatabase4 = readRightRoleDao2.__db;
                roomDatabase4.assertNotSuspendingTransaction();
                roomDatabase4.assertNotMainThread();
                roomDatabase4.beginTransaction();
                try {
                    // If this insert throws, the earlier delete has already committed and the
                    // table stays empty.
                    readRightRoleDao2.__insertionAdapterOfReadRightRole.insert(arrayList4);
                    readRightRoleDao2.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    readRightRoleDao2.__db.endTransaction();
                }
        }
    }
}
