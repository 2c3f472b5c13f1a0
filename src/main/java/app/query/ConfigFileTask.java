package app.query;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.GuestRoleDaoImpl;
import app.database.dao.UtilityDataDaoImpl;

import app.adapters.v_2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The type of data depends on kind: an ArrayList for kinds 0 and 1, and an fa.h_2 for any other
 * kind. A mismatch fails with a ClassCastException at the cast.
 */
public final class ConfigFileTask implements Callable {
    public final int kind;
    public final Object data;

    public ConfigFileTask(Object obj, int kind) {
        this.kind = kind;
        this.data = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.data;
                GlobalAccess instance = GlobalAccess.getInstance();
                GuestRoleDaoImpl guestRoleDao = (GuestRoleDaoImpl) instance.getDatabase().getGuestRoleDao();
                v_2 db2 = guestRoleDao.__db;
                db2.b();
                db2.a();
                db2.f();
                try {
                    guestRoleDao.__insertionAdapterOfGuestRoleData.f(arrayList);
                    guestRoleDao.__db.j();
                    return hl.j_2.a;
                } finally {
                    guestRoleDao.__db.g();
                }
            case 1:
                ArrayList arrayList2 = (ArrayList) this.data;
                GlobalAccess instance2 = GlobalAccess.getInstance();
                UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) instance2.getDatabase().getUtilityDataDao();
                v_2 db3 = utilityDataDao.__db;
                db3.b();
                db3.a();
                db3.f();
                try {
                    utilityDataDao.__insertionAdapterOfUtilityData.f(arrayList2);
                    utilityDataDao.__db.j();
                    return hl.j_2.a;
                } finally {
                    utilityDataDao.__db.g();
                }
            default:
                // Synchronizing on the client keeps two tasks from reading through the same client
                // at once.
                fa.h_2 storageClient = (fa.h_2) this.data;
                synchronized (storageClient) {
                    // Reads the stored config file; a missing or malformed file yields null.
                    FileInputStream stream = null;
                    try {
                        stream = storageClient.a.openFileInput(storageClient.b);
                        // The buffer is sized from available() and filled by one read call, then
                        // decoded as UTF-8.
                        int available = stream.available();
                        byte[] bytes = new byte[available];
                        stream.read(bytes, 0, available);
                        String json = new String(bytes, "UTF-8");
                        return com.google.firebase.remoteconfig.internal.b_2.a(new an.c_2(json));
                    } catch (an.b_2 | FileNotFoundException e) {
                        return null;
                    } finally {
                        // stream stays null when openFileInput throws, so close is skipped in that
                        // case.
                        if (stream != null) {
                            stream.close();
                        }
                    }
                }
        }
    }
}
