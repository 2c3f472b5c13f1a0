/*
 * Bulk-inserts the held list into one of four Room tables, chosen by kind, when called. Kind 0
 * goes to banner messages, 1 to metric system rows, 2 to the outage polygon DAO's config entries,
 * and any other value to service address AccountInfo rows. Each branch checks that it is off the
 * main thread and not inside a suspending transaction. It then inserts the whole list in one
 * transaction, which is committed only if every row goes in. The task holds only kind and the
 * list, and it returns Unit on success.
 */
package app.query;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import app.database.dao.BannerMessageDaoImpl;
import app.database.dao.MetricSystemDao;
import app.database.dao.OutagePolygonThemeDao;
import app.database.dao.ServiceAddressDaoImpl;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SaveListTask implements Callable {
    /**
     * Only 0, 1 and 2 are matched, and every other value falls to the default branch.
     */
    public final int kind;
    public final ArrayList list;

    public SaveListTask(ArrayList arrayList, int kind) {
        this.kind = kind;
        this.list = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            // The default branch comes first in the source, but a switch matches cases by value,
            // so it runs only for kinds other than 0, 1 and 2.
            default:
                ArrayList arrayList = this.list;
                GlobalAccess instance = GlobalAccess.getInstance();
                ServiceAddressDaoImpl serviceAddressDao = (ServiceAddressDaoImpl) instance.getDatabase().serviceAddressDao();
                RoomDatabase db2 = serviceAddressDao.__db;
                // These checks run before the transaction begins, so a call on the main thread
                // throws before any write.
                db2.assertNotSuspendingTransaction();
                db2.assertNotMainThread();
                db2.beginTransaction();
                try {
                    // If any row fails, setTransactionSuccessful is skipped and endTransaction in
                    // finally rolls back the whole batch.
                    serviceAddressDao.__insertionAdapterOfAccountInfo.insert(arrayList);
                    serviceAddressDao.__db.setTransactionSuccessful();
                    // Every branch returns the same shared Unit.INSTANCE value, never a row count.
                    return Unit.INSTANCE;
                } finally {
                    serviceAddressDao.__db.endTransaction();
                }
            case 0:
                ArrayList arrayList2 = this.list;
                GlobalAccess instance2 = GlobalAccess.getInstance();
                BannerMessageDaoImpl bannerMessageDao = (BannerMessageDaoImpl) instance2.getDatabase().bannerMessageDao();
                RoomDatabase db3 = bannerMessageDao.__db;
                db3.assertNotSuspendingTransaction();
                db3.assertNotMainThread();
                db3.beginTransaction();
                try {
                    // Same single-transaction batch as the default branch, using the banner DAO's
                    // insertion adapter.
                    bannerMessageDao.__insertionAdapterOfUtilityBanner.insert(arrayList2);
                    bannerMessageDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    bannerMessageDao.__db.endTransaction();
                }
            case 1:
                ArrayList arrayList3 = this.list;
                GlobalAccess instance3 = GlobalAccess.getInstance();
                MetricSystemDao metricSystemDao = (MetricSystemDao) instance3.getDatabase().metricSystemStoreDao();
                RoomDatabase db4 = metricSystemDao.__db;
                db4.assertNotSuspendingTransaction();
                db4.assertNotMainThread();
                db4.beginTransaction();
                try {
                    // Metric system rows use the same all-or-nothing transaction, so a failed row
                    // leaves the table as it was before the call.
                    metricSystemDao.__insertionAdapterOfMetricSystem.insert(arrayList3);
                    metricSystemDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    metricSystemDao.__db.endTransaction();
                }
            case 2:
                ArrayList arrayList4 = this.list;
                GlobalAccess instance4 = GlobalAccess.getInstance();
                OutagePolygonThemeDao outagePolygonThemeDao = (OutagePolygonThemeDao) instance4.getDatabase().outagePolygonDataDao();
                RoomDatabase db5 = outagePolygonThemeDao.__db;
                db5.assertNotSuspendingTransaction();
                db5.assertNotMainThread();
                db5.beginTransaction();
                try {
                    // Config entries go through the outage polygon DAO, and a failure rolls back
                    // the whole list.
                    outagePolygonThemeDao.__insertionAdapterOfConfigEntry.insert(arrayList4);
                    outagePolygonThemeDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    outagePolygonThemeDao.__db.endTransaction();
                }
        }
    }
}
