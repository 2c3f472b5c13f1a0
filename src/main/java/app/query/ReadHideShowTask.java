/*
 * Reads one of two Room tables when called. Kind 0 returns every HideShowData row as a list of
 * FeatureFlag objects. Any other kind reads MaintenanceTable and returns only its first row as a
 * CalendarEvent, or null when the table is empty. Both branches look up column indexes by name and
 * walk the cursor once. In both, a finally block closes the cursor and releases the pooled query,
 * even when a column lookup throws.
 */
package app.query;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import android.database.Cursor;

import app.account2.CalendarEvent;
import app.account2.FeatureFlag;

import app.database.dao.CacheDao;
import app.database.dao.HideShowDataDaoImpl;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReadHideShowTask implements Callable {
    public static final ReadHideShowTask READ_HIDE_SHOW_DATA = new ReadHideShowTask(0);
    public static final ReadHideShowTask READ_MAINTENANCE = new ReadHideShowTask(1);
    // Other names the callers use for the feature-switch read.
    public static final ReadHideShowTask INSTANCE = READ_HIDE_SHOW_DATA;
    public static final ReadHideShowTask hideShowTask = READ_HIDE_SHOW_DATA;
    /**
     * Only 0 is tested; every other value, not just 1, takes the maintenance read.
     */
    public final int kind;

    public ReadHideShowTask(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        if (kind == 0) {
            GlobalAccess instance = GlobalAccess.getInstance();
            final HideShowDataDaoImpl hideShowDataDaoImpl = (HideShowDataDaoImpl) instance.getDatabase().hideShowDataDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM HideShowData", 0);
            RoomDatabase roomDatabase = hideShowDataDaoImpl.__db;
            roomDatabase.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
            try {
                // getColumnIndexOrThrow fails fast if the table lacks one of these columns, before
                // any row is read.
                int indexFeatureId = CursorUtil.getColumnIndexOrThrow(cursor, "FeatureId");
                int indexFeatureName = CursorUtil.getColumnIndexOrThrow(cursor, "FeatureName");
                int indexStatus = CursorUtil.getColumnIndexOrThrow(cursor, "Status");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    FeatureFlag featureFlag = new FeatureFlag();
                    // The FeatureId column is stored in the priority field.
                    featureFlag.priority = cursor.getInt(indexFeatureId);
                    featureFlag.setFeatureName(cursor.getString(indexFeatureName));
                    // Status is an integer column in which any nonzero value counts as on, so 0 is
                    // off and both 1 and 2 are on.
                    featureFlag.setStatus(cursor.getInt(indexStatus) != 0);
                    arrayList.add(featureFlag);
                }
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } else {
            GlobalAccess instance2 = GlobalAccess.getInstance();
            final CacheDao cacheDaoImpl = (CacheDao) instance2.getDatabase().cacheStoreDao();
            // Zero bind arguments; the whole table is read even though only one row is returned.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MaintenanceTable", 0);
            final RoomDatabase roomDatabase2 = cacheDaoImpl.__db;
            roomDatabase2.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase2, query, false, null);
            try {
                int indexMaintenanceId = CursorUtil.getColumnIndexOrThrow(cursor, "maintenanceID");
                int indexMaintenanceDuration = CursorUtil.getColumnIndexOrThrow(cursor, "MaintenanceDuration");
                int indexMaintenanceDate = CursorUtil.getColumnIndexOrThrow(cursor, "MaintenanceDate");
                int indexMaintenanceDetail = CursorUtil.getColumnIndexOrThrow(cursor, "MaintenanceDetail");
                int indexEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "Enabled");
                int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "Type");
                int indexStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "StartDate");
                int indexStartTime = CursorUtil.getColumnIndexOrThrow(cursor, "StartTime");
                int indexEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "EndDate");
                int indexEndTime = CursorUtil.getColumnIndexOrThrow(cursor, "EndTime");
                int indexMonday = CursorUtil.getColumnIndexOrThrow(cursor, "Monday");
                int indexTuesday = CursorUtil.getColumnIndexOrThrow(cursor, "Tuesday");
                int indexWednesday = CursorUtil.getColumnIndexOrThrow(cursor, "Wednesday");
                int indexThursday = CursorUtil.getColumnIndexOrThrow(cursor, "Thursday");
                int indexFriday = CursorUtil.getColumnIndexOrThrow(cursor, "Friday");
                int indexSaturday = CursorUtil.getColumnIndexOrThrow(cursor, "Saturday");
                int indexSunday = CursorUtil.getColumnIndexOrThrow(cursor, "Sunday");
                ArrayList arrayList2 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CalendarEvent calendarEvent = new CalendarEvent();
                    // maintenanceID goes into count, and the duration is read as a long so values
                    // beyond the int range keep their size.
                    calendarEvent.count = cursor.getInt(indexMaintenanceId);
                    calendarEvent.duration = cursor.getLong(indexMaintenanceDuration);
                    calendarEvent.setDate(cursor.getString(indexMaintenanceDate));
                    String string = cursor.getString(indexMaintenanceDetail);
                    calendarEvent.detail = string;
                    // Enabled and the seven weekday columns are integers, and any nonzero value
                    // means true.
                    calendarEvent.enabled = cursor.getInt(indexEnabled) != 0;
                    calendarEvent.type = cursor.getInt(indexType);
                    String string2 = cursor.getString(indexStartDate);
                    calendarEvent.startDate = string2;
                    String string3 = cursor.getString(indexStartTime);
                    calendarEvent.startTime = string3;
                    String string4 = cursor.getString(indexEndDate);
                    calendarEvent.endDate = string4;
                    String string5 = cursor.getString(indexEndTime);
                    calendarEvent.endTime = string5;
                    calendarEvent.monday = cursor.getInt(indexMonday) != 0;
                    calendarEvent.tuesday = cursor.getInt(indexTuesday) != 0;
                    calendarEvent.wednesday = cursor.getInt(indexWednesday) != 0;
                    calendarEvent.thursday = cursor.getInt(indexThursday) != 0;
                    calendarEvent.friday = cursor.getInt(indexFriday) != 0;
                    calendarEvent.saturday = cursor.getInt(indexSaturday) != 0;
                    calendarEvent.sunday = cursor.getInt(indexSunday) != 0;
                    arrayList2.add(calendarEvent);
                }
                // Rows after the first are built and then dropped. With rows A then B in cursor
                // order the result is A, and with no rows it is null, so callers must handle null.
                CalendarEvent calendarEvent2 = null;
                if (!arrayList2.isEmpty()) {
                    calendarEvent2 = (CalendarEvent) arrayList2.get(0);
                }
                return calendarEvent2;
            } finally {
                // The cursor and query are released whether the branch returns an event, returns
                // null or throws.
                cursor.close();
                query.release();
            }
        }
    }
}
