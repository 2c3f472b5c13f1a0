/*
 * Runs one of three Room jobs, chosen by kind. Kind 0 empties the banner message table, kind 1
 * reads every metric system row and copies each key and value into LanguageCache.settings, and
 * every other kind reads every service address row into AccountInfo objects. The extra static
 * fields are further references to the three shared instances, so each alias is the same object as
 * its target. Both reads build a list from a cursor, and a finally block closes the cursor and
 * releases the pooled query even if a column lookup throws. The delete returns Unit, and the reads
 * return their ArrayList.
 */
package app.query;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import android.database.Cursor;

import app.account2.AccountInfo;
import app.account2.MetricSystem;

import language.LanguageCache;

import app.database.dao.BannerMessageDaoImpl;
import app.database.dao.MetricSystemDao;
import app.database.dao.ServiceAddressDaoImpl;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    /**
     * Each constant holds only its final kind, so one instance can be submitted any number of
     * times.
     */
    public static final QueryTask DELETE_BANNER_MESSAGES = new QueryTask(0);
    public static final QueryTask READ_METRIC_SYSTEM = new QueryTask(1);
    public static final QueryTask READ_SERVICE_ADDRESSES = new QueryTask(2);
    // Other names the callers use for the same three jobs.
    public static final QueryTask clearTask = DELETE_BANNER_MESSAGES;
    public static final QueryTask metricTask = READ_METRIC_SYSTEM;
    public static final QueryTask appSettingsTask = READ_METRIC_SYSTEM;
    public static final QueryTask settingsTask = READ_METRIC_SYSTEM;
    public static final QueryTask loadSettings = READ_METRIC_SYSTEM;
    public static final QueryTask INSTANCE = READ_SERVICE_ADDRESSES;
    public static final QueryTask serviceTask = READ_SERVICE_ADDRESSES;
    public static final QueryTask getServiceTask = READ_SERVICE_ADDRESSES;
    public static final QueryTask loadAccounts = READ_SERVICE_ADDRESSES;
    public static final QueryTask accountTask = READ_SERVICE_ADDRESSES;
    /**
     * Only 0 and 1 are tested; any other value, not just 2, takes the service address read.
     */
    public final int kind;

    public QueryTask(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        // Loop counter used only by the kind 1 branch, where it walks the rows it has read.
        int i = 0;
        if (kind == 0) {
            GlobalAccess instance = GlobalAccess.getInstance();
            BannerMessageDaoImpl bannerMessageDao = (BannerMessageDaoImpl) instance.getDatabase().bannerMessageDao();
            RoomDatabase roomDatabase = bannerMessageDao.__db;
            roomDatabase.assertNotSuspendingTransaction();
            // The delete statement is a shared compiled statement borrowed from the DAO, so it has
            // to be handed back after use; that is why both the failure path and the normal path
            // release it.
            SupportSQLiteStatement statement = bannerMessageDao.__preparedStmtOfDeleteAll.acquire();
            roomDatabase.assertNotMainThread();
            roomDatabase.beginTransaction();
            try {
                // The count of deleted rows that executeUpdateDelete returns is discarded, and the
                // caller only gets Unit.
                statement.executeUpdateDelete();
                bannerMessageDao.__db.setTransactionSuccessful();
            } catch (Throwable t) {
                bannerMessageDao.__db.endTransaction();
                bannerMessageDao.__preparedStmtOfDeleteAll.release(statement);
                throw t;
            }
            bannerMessageDao.__db.endTransaction();
            // Releases the shared statement once the delete has finished.
            SharedSQLiteStatement preparedStmt = bannerMessageDao.__preparedStmtOfDeleteAll;
            preparedStmt.release(statement);
            return Unit.INSTANCE;
        } else if (kind != 1) {
            GlobalAccess instance2 = GlobalAccess.getInstance();
            final ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) instance2.getDatabase().serviceAddressDao();
            // Zero bind arguments because the SQL has no placeholders; the query object comes from
            // Room's pool and goes back through release() in finally.
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ServiceAddress", 0);
            final RoomDatabase roomDatabase2 = serviceAddressDaoImpl.__db;
            roomDatabase2.assertNotSuspendingTransaction();
            // Passing false skips copying the cursor into memory, and null means no cancellation
            // signal.
            Cursor cursor = DBUtil.query(roomDatabase2, query, false, null);
            try {
                // Each column index is looked up once by name before the loop;
                // getColumnIndexOrThrow throws if the table lacks a column, so a renamed column
                // fails here instead of reading the wrong data.
                int indexDefaultPaymentType = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultPaymentType");
                int indexCustomerTypeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerTypeDesc");
                int indexCustomerType = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerType");
                int indexElectricVehiclePlan = CursorUtil.getColumnIndexOrThrow(cursor, "ElectricVehiclePlan");
                int indexElectricVehiclePlanId = CursorUtil.getColumnIndexOrThrow(cursor, "ElectricVehiclePlanid");
                int indexGasPlanName = CursorUtil.getColumnIndexOrThrow(cursor, "GasPlanName");
                int indexGasPlanId = CursorUtil.getColumnIndexOrThrow(cursor, "GasPlanId");
                int indexWaterPlanName = CursorUtil.getColumnIndexOrThrow(cursor, "WaterPlanName");
                int indexWaterPlanId = CursorUtil.getColumnIndexOrThrow(cursor, "WaterPlanId");
                int indexPowerPlan = CursorUtil.getColumnIndexOrThrow(cursor, "PowerPlan");
                int indexPowerPlanId = CursorUtil.getColumnIndexOrThrow(cursor, "PowerPlanId");
                int indexMeterType = CursorUtil.getColumnIndexOrThrow(cursor, "MeterType");
                int indexUtilityAccountNumber = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityAccountNumber");
                int indexRoleId = CursorUtil.getColumnIndexOrThrow(cursor, "RoleId");
                int indexAccountNumber = CursorUtil.getColumnIndexOrThrow(cursor, "accountNumber");
                int indexDefaultAccountNumber = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultAccountNumber");
                int indexLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "Latitude");
                int indexLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "Longitude");
                int indexCustomerNumber = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerNumber");
                int indexDefaultAddressId = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultAddressId");
                int indexAddressDetails = CursorUtil.getColumnIndexOrThrow(cursor, "AddressDetails");
                int indexAddress = CursorUtil.getColumnIndexOrThrow(cursor, "Address");
                int indexAddressId = CursorUtil.getColumnIndexOrThrow(cursor, "AddressId");
                int indexUserId = CursorUtil.getColumnIndexOrThrow(cursor, "UserID");
                int indexCountry = CursorUtil.getColumnIndexOrThrow(cursor, "Country");
                int indexCityName = CursorUtil.getColumnIndexOrThrow(cursor, "cityname");
                int indexZipCode = CursorUtil.getColumnIndexOrThrow(cursor, "ZipCode");
                int indexIsDefaultAccount = CursorUtil.getColumnIndexOrThrow(cursor, "IsDefaultAccount");
                int indexAccountNickName = CursorUtil.getColumnIndexOrThrow(cursor, "AccountNickName");
                int indexNickName = CursorUtil.getColumnIndexOrThrow(cursor, "NickName");
                // Presized to the row count; an empty table returns an empty list, not null.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.setDefaultPaymentType(cursor.getString(indexDefaultPaymentType));
                    accountInfo.setCustomerTypeDesc(cursor.getString(indexCustomerTypeDesc));
                    accountInfo.setCustomerType(cursor.getString(indexCustomerType));
                    accountInfo.setElectricVehiclePlan(cursor.getString(indexElectricVehiclePlan));
                    accountInfo.setElectricVehiclePlanId(cursor.getString(indexElectricVehiclePlanId));
                    accountInfo.setGasPlanName(cursor.getString(indexGasPlanName));
                    accountInfo.setGasPlanId(cursor.getString(indexGasPlanId));
                    accountInfo.setWaterPlanName(cursor.getString(indexWaterPlanName));
                    accountInfo.setWaterPlanId(cursor.getString(indexWaterPlanId));
                    accountInfo.setPowerPlan(cursor.getString(indexPowerPlan));
                    accountInfo.setPowerPlanId(cursor.getString(indexPowerPlanId));
                    accountInfo.setMeterType(cursor.getString(indexMeterType));
                    accountInfo.setUtilityAccountNumber(cursor.getString(indexUtilityAccountNumber));
                    // RoleId is read as an int and written straight to the field rather than
                    // through a setter.
                    accountInfo.roleId = cursor.getInt(indexRoleId);
                    accountInfo.setAccountNumber(cursor.getString(indexAccountNumber));
                    accountInfo.setDefaultAccountNumber(cursor.getString(indexDefaultAccountNumber));
                    accountInfo.setLatitude(cursor.getString(indexLatitude));
                    accountInfo.setLongitude(cursor.getString(indexLongitude));
                    accountInfo.setCustomerNumber(cursor.getString(indexCustomerNumber));
                    accountInfo.setDefaultAddressId(cursor.getString(indexDefaultAddressId));
                    accountInfo.setAddressDetails(cursor.getString(indexAddressDetails));
                    accountInfo.setAddress(cursor.getString(indexAddress));
                    accountInfo.setAddressId(cursor.getString(indexAddressId));
                    accountInfo.setUserId(cursor.getString(indexUserId));
                    accountInfo.setCountry(cursor.getString(indexCountry));
                    accountInfo.setCityName(cursor.getString(indexCityName));
                    accountInfo.setZipCode(cursor.getString(indexZipCode));
                    // The flag is stored as an integer, and any nonzero value becomes true, so 0
                    // is false while 1 or 2 are true.
                    accountInfo.setDefaultAccount(cursor.getInt(indexIsDefaultAccount) != 0);
                    accountInfo.setAccountNickName(cursor.getString(indexAccountNickName));
                    accountInfo.setNickName(cursor.getString(indexNickName));
                    arrayList.add(accountInfo);
                }
                return arrayList;
            } finally {
                cursor.close();
                // Gives the query object back to Room's pool; it must not be used after this.
                query.release();
            }
        } else {
            GlobalAccess instance3 = GlobalAccess.getInstance();
            final MetricSystemDao metricSystemDaoImpl = (MetricSystemDao) instance3.getDatabase().metricSystemStoreDao();
            // Reads the whole MetricSystemData table with no filter.
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MetricSystemData", 0);
            final RoomDatabase roomDatabase3 = metricSystemDaoImpl.__db;
            roomDatabase3.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase3, query, false, null);
            try {
                int indexMetricSystemId = CursorUtil.getColumnIndexOrThrow(cursor, "metricSystemId");
                int indexKey = CursorUtil.getColumnIndexOrThrow(cursor, "Key");
                int indexValue = CursorUtil.getColumnIndexOrThrow(cursor, "Value");
                ArrayList arrayList2 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    MetricSystem metricSystem = new MetricSystem();
                    // The metricSystemId column is stored in sortIndex.
                    metricSystem.sortIndex = cursor.getInt(indexMetricSystemId);
                    metricSystem.setKey(cursor.getString(indexKey));
                    metricSystem.setValue(cursor.getString(indexValue));
                    arrayList2.add(metricSystem);
                }
                // A second pass, run after every row is read, puts each key and value into the
                // shared LanguageCache.settings; it only adds or replaces entries and never
                // removes keys absent from the table.
                int size = arrayList2.size();
                while (i < size) {
                    LanguageCache.settings.put(((MetricSystem) arrayList2.get(i)).getKey(), ((MetricSystem) arrayList2.get(i)).getValue());
                    i++;
                }
                // The caller gets the rows, and the settings cache is filled as a side effect of
                // the same call.
                return arrayList2;
            } finally {
                cursor.close();
                query.release();
            }
        }
    }
}
