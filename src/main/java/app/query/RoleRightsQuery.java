/*
 * Reads every ReadRightRole row whose roleID equals the roleId given at construction. It returns
 * them as an ArrayList of ReadRightRole, each holding its role id and right name. The list is
 * empty, never null, when no row matches. The database is fetched from the GlobalAccess singleton
 * on each call, and the cursor and pooled query are released in finally.
 */
package app.query;

import kotlin.jvm.internal.Intrinsics;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.ReadRightRoleDao;

import app.account2.ReadRightRole;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class RoleRightsQuery implements Callable {
    public final int roleId;

    public RoleRightsQuery(final int roleId) {
        this.roleId = roleId;
    }

    @Override
    public final Object call() {
        final int roleId = this.roleId;
        final GlobalAccess instance = GlobalAccess.getInstance();
        Intrinsics.checkNotNull(instance);
        final ReadRightRoleDao readRightRoleDao = (ReadRightRoleDao) instance.getDatabase().readRightRoleDataDao();
        Objects.requireNonNull(readRightRoleDao);
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ReadRightRole WHERE roleID = ?", 1);
        // Bind positions are 1-based, and the int is widened to long; for example, roleId 7 binds
        // as 7L.
        acquire.bindLong(1, roleId);
        readRightRoleDao.__db.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(readRightRoleDao.__db, acquire, false, null);
        final ArrayList list;
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "RoleID");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "RightName");
            list = new ArrayList(query.getCount());
            // All matching rows are kept, unlike the single-row reads in this package.
            while (query.moveToNext()) {
                final ReadRightRole item = new ReadRightRole();
                item.setRoleId(query.getInt(columnIndexOrThrow));
                item.setRightName(query.getString(columnIndexOrThrow2));
                list.add(item);
            }
        }
        finally {
            query.close();
            acquire.release();
        }
        return list;
    }
}
