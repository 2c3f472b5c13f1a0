package app.query;

import android.database.Cursor;

import app.account2.CalendarEvent;
import app.account2.FeatureFlag;

import app.database.dao.CacheDaoImpl;
import app.database.dao.HideShowDataDaoImpl;

import com.pelnelio.scm.application.GlobalAccess;

import app.adapters.v_2;
import app.adapters.x;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads one of two cached tables. Kind 0 returns every feature flag as a list; any other kind
 * returns a single maintenance entry or null.
 */
public final class ReadHideShowTask implements Callable {
    /**
     * Shared instances. Kind never changes, so both can be reused across calls.
     */
    public static final ReadHideShowTask READ_HIDE_SHOW_DATA = new ReadHideShowTask(0);
    public static final ReadHideShowTask READ_MAINTENANCE = new ReadHideShowTask(1);
    public final int kind;

    public ReadHideShowTask(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        if (kind == 0) {
            GlobalAccess instance = GlobalAccess.getInstance();
            final HideShowDataDaoImpl hideShowDataDaoImpl = (HideShowDataDaoImpl) instance.getDatabase().getHideShowDataDao();
            x query = x.i("SELECT * FROM HideShowData", 0);
            v_2 roomDatabase = hideShowDataDaoImpl.__db;
            roomDatabase.b();
            Cursor cursor = h1.c_2.a(roomDatabase, query, false, null);
            try {
                int indexFeatureId = h1.b_2.a(cursor, "FeatureId");
                int indexFeatureName = h1.b_2.a(cursor, "FeatureName");
                int indexStatus = h1.b_2.a(cursor, "Status");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    FeatureFlag featureFlag = new FeatureFlag();
                    featureFlag.featureId = cursor.getInt(indexFeatureId);
                    featureFlag.setFeatureName(cursor.getString(indexFeatureName));
                    // Any nonzero status enables the feature, and 0 disables it.
                    featureFlag.setStatus(cursor.getInt(indexStatus) != 0);
                    arrayList.add(featureFlag);
                }
                return arrayList;
            } finally {
                cursor.close();
                query.j();
            }
        } else {
            GlobalAccess instance2 = GlobalAccess.getInstance();
            final CacheDaoImpl cacheDaoImpl = (CacheDaoImpl) instance2.getDatabase().getCacheDao();
            x query = x.i("SELECT * FROM MaintenanceTable", 0);
            final v_2 roomDatabase2 = cacheDaoImpl.__db;
            roomDatabase2.b();
            Cursor cursor = h1.c_2.a(roomDatabase2, query, false, null);
            try {
                // Column names must match as written, including the lower-case "maintenanceID".
                int indexMaintenanceId = h1.b_2.a(cursor, "maintenanceID");
                int indexMaintenanceDuration = h1.b_2.a(cursor, "MaintenanceDuration");
                int indexMaintenanceDate = h1.b_2.a(cursor, "MaintenanceDate");
                int indexMaintenanceDetail = h1.b_2.a(cursor, "MaintenanceDetail");
                int indexEnabled = h1.b_2.a(cursor, "Enabled");
                int indexType = h1.b_2.a(cursor, "Type");
                int indexStartDate = h1.b_2.a(cursor, "StartDate");
                int indexStartTime = h1.b_2.a(cursor, "StartTime");
                int indexEndDate = h1.b_2.a(cursor, "EndDate");
                int indexEndTime = h1.b_2.a(cursor, "EndTime");
                int indexMonday = h1.b_2.a(cursor, "Monday");
                int indexTuesday = h1.b_2.a(cursor, "Tuesday");
                int indexWednesday = h1.b_2.a(cursor, "Wednesday");
                int indexThursday = h1.b_2.a(cursor, "Thursday");
                int indexFriday = h1.b_2.a(cursor, "Friday");
                int indexSaturday = h1.b_2.a(cursor, "Saturday");
                int indexSunday = h1.b_2.a(cursor, "Sunday");
                ArrayList arrayList2 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CalendarEvent calendarEvent = new CalendarEvent();
                    calendarEvent.maintenanceID = cursor.getInt(indexMaintenanceId);
                    // Duration is read as a long, so stored values past the int range are kept
                    // whole.
                    calendarEvent.maintenanceDuration = cursor.getLong(indexMaintenanceDuration);
                    calendarEvent.setDate(cursor.getString(indexMaintenanceDate));
                    String string = cursor.getString(indexMaintenanceDetail);
                    calendarEvent.detail = string;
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
                    // Each day flag is true for any nonzero stored value.
                    calendarEvent.monday = cursor.getInt(indexMonday) != 0;
                    calendarEvent.tuesday = cursor.getInt(indexTuesday) != 0;
                    calendarEvent.wednesday = cursor.getInt(indexWednesday) != 0;
                    calendarEvent.thursday = cursor.getInt(indexThursday) != 0;
                    calendarEvent.friday = cursor.getInt(indexFriday) != 0;
                    calendarEvent.saturday = cursor.getInt(indexSaturday) != 0;
                    calendarEvent.sunday = cursor.getInt(indexSunday) != 0;
                    arrayList2.add(calendarEvent);
                }
                // Every row is mapped, but only the first is returned, and an empty table returns
                // null. The query has no ORDER BY, so which row comes first is left to SQLite.
                CalendarEvent calendarEvent2 = null;
                if (!arrayList2.isEmpty()) {
                    calendarEvent2 = (CalendarEvent) arrayList2.get(0);
                }
                return calendarEvent2;
            } finally {
                cursor.close();
                query.j();
            }
        }
    }
}
