package app.query;

import app.database.dao.BannerMessageDaoImpl;
import app.database.dao.MetricSystemDaoImpl;
import app.database.dao.OutagePolygonThemeDao;
import app.database.dao.ServiceAddressDaoImpl;

import com.pelnelio.scm.application.GlobalAccess;

import app.adapters.v_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Writes a caller-supplied list into one of four tables, chosen by kind when the task is built.
 * Both kind and list stay fixed for the task's life.
 */
public final class SaveListTask implements Callable {
    public final int kind;
    public final ArrayList list;

    public SaveListTask(ArrayList arrayList, int kind) {
        this.kind = kind;
        this.list = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            // Any kind other than 0, 1 or 2 lands here and writes service addresses, so an
            // out-of-range kind never fails and writes to this table instead.
            default:
                ArrayList arrayList = this.list;
                GlobalAccess instance = GlobalAccess.getInstance();
                ServiceAddressDaoImpl serviceAddressDao = (ServiceAddressDaoImpl) instance.getDatabase().getServiceAddressDao();
                v_2 db2 = serviceAddressDao.__db;
                // Every write branch makes these three database calls, in this order, before the
                // insert. Keep the same sequence when adding a table.
                db2.b();
                db2.a();
                db2.f();
                // The insert sits inside try so that g() in finally runs whether it returns or
                // throws. j() is reached only when the insert returns normally.
                try {
                    serviceAddressDao.__insertionAdapterOfServiceAddress_1.f(arrayList);
                    serviceAddressDao.__db.j();
                    // Every branch returns the same shared hl.j_2.a value, never a row count.
                    return hl.j_2.a;
                } finally {
                    serviceAddressDao.__db.g();
                }
            case 0:
                ArrayList arrayList2 = this.list;
                GlobalAccess instance2 = GlobalAccess.getInstance();
                BannerMessageDaoImpl bannerMessageDao = (BannerMessageDaoImpl) instance2.getDatabase().getBannerMessageDao();
                v_2 db3 = bannerMessageDao.__db;
                db3.b();
                db3.a();
                db3.f();
                try {
                    bannerMessageDao.__insertionAdapterOfBannerMessageResponseBody.f(arrayList2);
                    bannerMessageDao.__db.j();
                    return hl.j_2.a;
                } finally {
                    bannerMessageDao.__db.g();
                }
            case 1:
                ArrayList arrayList3 = this.list;
                GlobalAccess instance3 = GlobalAccess.getInstance();
                MetricSystemDaoImpl metricSystemDao = (MetricSystemDaoImpl) instance3.getDatabase().getMetricSystemDao();
                v_2 db4 = metricSystemDao.__db;
                db4.b();
                db4.a();
                db4.f();
                try {
                    metricSystemDao.__insertionAdapterOfMetricSystem.f(arrayList3);
                    metricSystemDao.__db.j();
                    return hl.j_2.a;
                } finally {
                    metricSystemDao.__db.g();
                }
            case 2:
                ArrayList arrayList4 = this.list;
                GlobalAccess instance4 = GlobalAccess.getInstance();
                OutagePolygonThemeDao outagePolygonThemeDao = (OutagePolygonThemeDao) instance4.getDatabase().getOutagePolygonThemeDao();
                v_2 db5 = outagePolygonThemeDao.__db;
                db5.b();
                db5.a();
                db5.f();
                try {
                    outagePolygonThemeDao.__insertionAdapterOfOutagePolygonTheme.f(arrayList4);
                    outagePolygonThemeDao.__db.j();
                    return hl.j_2.a;
                } finally {
                    outagePolygonThemeDao.__db.g();
                }
        }
    }
}
