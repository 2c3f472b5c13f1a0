package app.query;

import com.pelnelio.scm.application.GlobalAccess;

import runtime.Unit;

import checks.Intrinsics;

import dao.ApiErrorMessageDaoImpl;
import app.database.dao.HideShowDataDaoImpl;
import app.database.dao.ThemeConfigurationDaoImpl;

import room.SharedSQLiteStatement;

import sqlite.CompiledStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Writes a list into one table off the main thread. Kind picks the table, and any value other than
 * 0 or 1 means theme configuration.
 */
public final class ApplyChangesTask implements Callable<Object> {
    // 0: error messages, 1: hide/show data (replaced), otherwise: theme configuration
    public final int kind;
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
                // Both asserts run before the transaction opens, so a call from the main thread
                // fails without touching the table.
                apiErrorDao.database.assertNotSuspendingTransaction();
                apiErrorDao.database.assertNotMainThread();
                apiErrorDao.database.internalBeginTransaction();
                try {
                    // All rows go in under one transaction. setTransactionSuccessful is reached
                    // only if the insert completes; otherwise endTransaction rolls the rows back.
                    apiErrorDao.insertAdapter.insert(errorMessages);
                    apiErrorDao.database.setTransactionSuccessful();
                } finally {
                    apiErrorDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            case 1:
                ArrayList hideShowDataList = this.items;
                Intrinsics.checkNotNullParameter(hideShowDataList, "$hideShowDataList");
                GlobalAccess hideShowAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(hideShowAccess);
                HideShowDataDaoImpl hideShowDao = (HideShowDataDaoImpl) hideShowAccess.getDatabase().hideShowDataDao();
                hideShowDao.database.assertNotSuspendingTransaction();
                // The shared delete statement is acquired before the transaction opens, and every
                // exit path below hands it back.
                CompiledStatement acquire = hideShowDao.deleteAllStatement.acquire();
                hideShowDao.database.assertNotMainThread();
                hideShowDao.database.internalBeginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    hideShowDao.database.setTransactionSuccessful();
                } catch (Throwable e) {
                    hideShowDao.database.endTransaction();
                    hideShowDao.deleteAllStatement.release(acquire);
                    throw e;
                }
                hideShowDao.database.endTransaction();
                SharedSQLiteStatement statement = hideShowDao.deleteAllStatement;
                // On success the statement is unlocked only if it is the cached instance, as
                // release would do.
                if (acquire == statement.mStmt) {
                    statement.mLock.set(false);
                }
                // The delete has already committed in its own transaction when this insert
                // transaction opens.
                GlobalAccess hideShowAccess2 = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(hideShowAccess2);
                HideShowDataDaoImpl hideShowDao2 = (HideShowDataDaoImpl) hideShowAccess2.getDatabase().hideShowDataDao();
                hideShowDao2.database.assertNotSuspendingTransaction();
                hideShowDao2.database.assertNotMainThread();
                hideShowDao2.database.internalBeginTransaction();
                try {
                    hideShowDao2.insertAdapter.insert(hideShowDataList);
                    hideShowDao2.database.setTransactionSuccessful();
                } finally {
                    hideShowDao2.database.endTransaction();
                }
                return Unit.INSTANCE;
            default:
                ArrayList themeConfigurationList = this.items;
                Intrinsics.checkNotNullParameter(themeConfigurationList, "$themeConfigurationList");
                GlobalAccess themeAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(themeAccess);
                ThemeConfigurationDaoImpl themeDao = (ThemeConfigurationDaoImpl) themeAccess.getDatabase().themeConfigurationDao();
                themeDao.database.assertNotSuspendingTransaction();
                themeDao.database.assertNotMainThread();
                themeDao.database.internalBeginTransaction();
                try {
                    themeDao.insertAdapter.insert(themeConfigurationList);
                    themeDao.database.setTransactionSuccessful();
                } finally {
                    themeDao.database.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }
}
