package app.query;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.DataItemDao;
import app.database.dao.LabelDao;
import app.database.dao.ReadRightRoleDao;
import app.database.dao.ValidationDaoImpl;

import app.adapters.v_2;
import app.adapters.z;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Writes a caller-supplied list for one of four tables chosen by kind. Kind 2, and any value
 * outside 0 to 2, first empties the table and then inserts.
 */
public final class SaveDataTask implements Callable {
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
                ((LabelDao) instance.getDatabase().getLabelDao()).insert(arrayList);
                return hl.j_2.a;
            case 1:
                ArrayList arrayList2 = this.list;
                GlobalAccess instance2 = GlobalAccess.getInstance();
                DataItemDao dataItemDao = (DataItemDao) instance2.getDatabase().getDataItemDao();
                v_2 db2 = dataItemDao.__db;
                db2.b();
                db2.a();
                db2.f();
                try {
                    dataItemDao.__insertionAdapterOfDataItem.f(arrayList2);
                    dataItemDao.__db.j();
                    return hl.j_2.a;
                } finally {
                    dataItemDao.__db.g();
                }
            // Uses two separate guarded blocks: the delete block, including its g(), completes
            // before the insert block starts. If the insert throws, the rows removed by the delete
            // are not put back by this code.
            case 2:
                ArrayList arrayList3 = this.list;
                GlobalAccess instance3 = GlobalAccess.getInstance();
                ValidationDaoImpl validationDaoImpl = (ValidationDaoImpl) instance3.getDatabase().getValidationDao();
                v_2 roomDatabase = validationDaoImpl.__db;
                roomDatabase.b();
                k1.e_2 validationStatement = validationDaoImpl.__preparedStmtOfDeleteAll.a();
                roomDatabase.a();
                roomDatabase.f();
                try {
                    validationStatement.r();
                    validationDaoImpl.__db.j();
                } catch (Throwable t) {
                    validationDaoImpl.__db.g();
                    validationDaoImpl.__preparedStmtOfDeleteAll.d(validationStatement);
                    throw t;
                }
                validationDaoImpl.__db.g();
                // Releases the shared delete statement before the new rows are inserted.
                z validationDeleteAll = validationDaoImpl.__preparedStmtOfDeleteAll;
                if (validationStatement == validationDeleteAll.c) {
                    validationDeleteAll.a.set(false);
                }
                // The DAO is fetched again from GlobalAccess rather than reusing
                // validationDaoImpl.
                GlobalAccess instance4 = GlobalAccess.getInstance();
                ValidationDaoImpl validationDaoImpl2 = (ValidationDaoImpl) instance4.getDatabase().getValidationDao();
                v_2 roomDatabase2 = validationDaoImpl2.__db;
                roomDatabase2.b();
                roomDatabase2.a();
                roomDatabase2.f();
                try {
                    validationDaoImpl2.__insertionAdapterOfValidation.f(arrayList3);
                    validationDaoImpl2.__db.j();
                    return hl.j_2.a;
                } finally {
                    validationDaoImpl2.__db.g();
                }
            // Any kind other than 0, 1 or 2 clears and refills read-right roles, following the
            // same delete-then-insert order as kind 2.
            default:
                ArrayList arrayList4 = this.list;
                GlobalAccess instance5 = GlobalAccess.getInstance();
                ReadRightRoleDao readRightRoleDao = (ReadRightRoleDao) instance5.getDatabase().getReadRightRoleDao();
                v_2 roomDatabase3 = readRightRoleDao.__db;
                roomDatabase3.b();
                k1.e_2 roleStatement = readRightRoleDao.deleteAll.a();
                roomDatabase3.a();
                roomDatabase3.f();
                try {
                    roleStatement.r();
                    readRightRoleDao.__db.j();
                } catch (Throwable t) {
                    readRightRoleDao.__db.g();
                    readRightRoleDao.deleteAll.d(roleStatement);
                    throw t;
                }
                readRightRoleDao.__db.g();
                // Releases the shared delete statement before the new rows are inserted.
                z roleDeleteAll = readRightRoleDao.deleteAll;
                if (roleStatement == roleDeleteAll.c) {
                    roleDeleteAll.a.set(false);
                }
                GlobalAccess instance6 = GlobalAccess.getInstance();
                ReadRightRoleDao readRightRoleDao2 = (ReadRightRoleDao) instance6.getDatabase().getReadRightRoleDao();
                v_2 roomDatabase4 = readRightRoleDao2.__db;
                roomDatabase4.b();
                roomDatabase4.a();
                roomDatabase4.f();
                try {
                    readRightRoleDao2.insertReadRightRoleData.f(arrayList4);
                    readRightRoleDao2.__db.j();
                    return hl.j_2.a;
                } finally {
                    readRightRoleDao2.__db.g();
                }
        }
    }
}
