/*
 * Writes a batch of rows into one of three Room tables chosen by kind, each inside its own
 * transaction through the DAO's generated insertion adapter. For kind 1, the hide/show table is
 * first emptied and then refilled, so it ends up holding only the given list. Every path returns
 * Unit.INSTANCE when done, and the write steps assert they are not on the main thread.
 */
package app.query;

import com.pelnelio.scm.application.GlobalAccess;

import runtime.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.database.dao.ApiErrorMessageDaoImpl;
import app.database.dao.HideShowDataDaoImpl;
import app.database.dao.ThemeConfigurationDaoImpl;

import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ApplyChangesTask implements Callable<Object> {
    // 0: error messages, 1: hide/show data (replaced), otherwise: theme configuration
    public final int kind;
    /**
     * A raw list whose element type must match the DAO that kind selects; call rejects a null
     * list.
     */
    public final ArrayList items;

    public ApplyChangesTask(ArrayList items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ArrayList errorMessages = this.items;
                Intrinsics.checkNotNullParameter(errorMessages, "$errorMessages");
                GlobalAccess errorAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(errorAccess);
                ApiErrorMessageDaoImpl apiErrorDao = (ApiErrorMessageDaoImpl) errorAccess.getDatabase().apiErrorMessageDao();
                apiErrorDao.__db.assertNotSuspendingTransaction();
                apiErrorDao.__db.assertNotMainThread();
                apiErrorDao.__db.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back the whole batch, so either all error messages are written or none
                    // are.
                    apiErrorDao.__insertionAdapterOfApiErrorMessage.insert(errorMessages);
                    apiErrorDao.__db.setTransactionSuccessful();
                } finally {
                    apiErrorDao.__db.endTransaction();
                }
                return Unit.INSTANCE;
            case 1:
                ArrayList hideShowDataList = this.items;
                Intrinsics.checkNotNullParameter(hideShowDataList, "$hideShowDataList");
                GlobalAccess hideShowAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(hideShowAccess);
                HideShowDataDaoImpl hideShowDao = (HideShowDataDaoImpl) hideShowAccess.getDatabase().hideShowDataDao();
                hideShowDao.__db.assertNotSuspendingTransaction();
                // The delete-all statement for the hide/show table. The DAO shares it, and it is
                // released on both the failure path and the success path below.
                SupportSQLiteStatement acquire = hideShowDao.__preparedStmtOfDeleteAll.acquire();
                hideShowDao.__db.assertNotMainThread();
                hideShowDao.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    hideShowDao.__db.setTransactionSuccessful();
                } catch (Throwable e) {
                    hideShowDao.__db.endTransaction();
                    hideShowDao.__preparedStmtOfDeleteAll.release(acquire);
                    throw e;
                }
                hideShowDao.__db.endTransaction();
                SharedSQLiteStatement statement = hideShowDao.__preparedStmtOfDeleteAll;
                statement.release(acquire);
                // The delete has already committed in its own transaction. If the insert below
                // throws, the table stays empty instead of keeping its old rows.
                GlobalAccess hideShowAccess2 = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(hideShowAccess2);
                HideShowDataDaoImpl hideShowDao2 = (HideShowDataDaoImpl) hideShowAccess2.getDatabase().hideShowDataDao();
                hideShowDao2.__db.assertNotSuspendingTransaction();
                hideShowDao2.__db.assertNotMainThread();
                hideShowDao2.__db.beginTransaction();
                try {
                    // Inserting an empty list leaves the table empty after the delete above.
                    hideShowDao2.__insertionAdapterOfFeatureFlag.insert(hideShowDataList);
                    hideShowDao2.__db.setTransactionSuccessful();
                } finally {
                    hideShowDao2.__db.endTransaction();
                }
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 writes theme configuration rows.
            default:
                ArrayList themeConfigurationList = this.items;
                Intrinsics.checkNotNullParameter(themeConfigurationList, "$themeConfigurationList");
                GlobalAccess themeAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(themeAccess);
                ThemeConfigurationDaoImpl themeDao = (ThemeConfigurationDaoImpl) themeAccess.getDatabase().themeConfigurationDao();
                themeDao.__db.assertNotSuspendingTransaction();
                themeDao.__db.assertNotMainThread();
                themeDao.__db.beginTransaction();
                try {
                    themeDao.__insertionAdapterOfThemeConfig.insert(themeConfigurationList);
                    themeDao.__db.setTransactionSuccessful();
                } finally {
                    themeDao.__db.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }
}
