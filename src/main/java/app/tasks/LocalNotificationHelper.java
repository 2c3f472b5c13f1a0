package app.tasks;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.account2.LabeledCode;
import app.database.dao.GuestRoleDaoImpl;
import kotlin.Unit;

/**
 * Database job run off the main thread. Kind 0 stores data (the guest roles, a list of
 * LabeledCode) in table GuestRole, replacing rows with the same RoleID.
 */
public final class LocalNotificationHelper implements Callable<Object> {
    public final Object data;
    public final int kind;

    public LocalNotificationHelper(Object data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (this.kind == 0) {
            GuestRoleDaoImpl dao = (GuestRoleDaoImpl) GlobalAccess.getInstance().getDatabase().guestRoleDao();
            dao.__db.assertNotSuspendingTransaction();
            dao.__db.beginTransaction();
            try {
                dao.__insertionAdapterOfLabeledCode.insert(new ArrayList<LabeledCode>((List<LabeledCode>) this.data));
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
        }
        return Unit.INSTANCE;
    }
}
