package app.query;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.ReadRightRoleDao;

import app.adapters.x;

import app.account2.ReadRightRole;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Loads every rights row for one role id. An id with no rows gives an empty list, never null.
 */
public final class RoleRightsQuery implements Callable {
    public final int roleId;

    public RoleRightsQuery(final int roleId) {
        this.roleId = roleId;
    }

    @Override
    public final Object call() {
        final int roleId = this.roleId;
        final GlobalAccess instance = GlobalAccess.getInstance();
        m7.e_2.l(instance);
        final ReadRightRoleDao readRightRoleDao = (ReadRightRoleDao) instance.getDatabase().readRightRoleDao();
        Objects.requireNonNull(readRightRoleDao);
        // The 1 matches the single ? placeholder, which takes roleId.
        final x acquire = x.i("SELECT * FROM ReadRightRole WHERE roleID = ?", 1);
        acquire.L(1, roleId);
        readRightRoleDao.database.b();
        final Cursor query = h1.c_2.a(readRightRoleDao.database, acquire, false, null);
        final ArrayList list;
        try {
            final int columnIndexOrThrow = h1.b_2.a(query, "RoleID");
            final int columnIndexOrThrow2 = h1.b_2.a(query, "RightName");
            list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final ReadRightRole item = new ReadRightRole();
                // RoleID is read as an int and RightName as text. Rows keep cursor order.
                item.setRoleId(query.getInt(columnIndexOrThrow));
                item.setRightName(query.getString(columnIndexOrThrow2));
                list.add(item);
            }
        }
        finally {
            // Runs even if a column lookup or read throws, after which the exception propagates
            // and no list is returned.
            query.close();
            acquire.j();
        }
        return list;
    }
}
