package app.query;

import android.database.Cursor;

import app.account2.AccountInfo;
import app.account2.MetricSystem;

import app.cache.LanguageCache;

import app.database.dao.BannerMessageDaoImpl;
import app.database.dao.MetricSystemDaoImpl;
import app.database.dao.ServiceAddressDaoImpl;

import com.pelnelio.scm.application.GlobalAccess;

import app.adapters.v_2;
import app.adapters.x;
import app.adapters.z;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one fixed database job per kind: 0 clears banner messages, 1 loads metric-system rows and
 * feeds the translation cache, and any other value loads service addresses. The shared constants
 * cover the three uses, so callers need not build new instances.
 */
public final class QueryTask implements Callable {
    public static final QueryTask DELETE_BANNER_MESSAGES = new QueryTask(0);
    public static final QueryTask READ_METRIC_SYSTEM = new QueryTask(1);
    public static final QueryTask READ_SERVICE_ADDRESSES = new QueryTask(2);
    public final int kind;

    public QueryTask(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        // Used only as the loop counter in the metric-system branch, where it starts from 0.
        int i = 0;
        if (kind == 0) {
            GlobalAccess instance = GlobalAccess.getInstance();
            BannerMessageDaoImpl bannerMessageDao = (BannerMessageDaoImpl) instance.getDatabase().getBannerMessageDao();
            v_2 roomDatabase = bannerMessageDao.__db;
            roomDatabase.b();
            // The statement is taken before the surrounding calls so the catch below can hand the
            // same object back through d() if running it throws.
            k1.e_2 statement = bannerMessageDao.__preparedStmtOfDeleteAll.a();
            roomDatabase.a();
            roomDatabase.f();
            try {
                statement.r();
                bannerMessageDao.__db.j();
            } catch (Throwable t) {
                bannerMessageDao.__db.g();
                bannerMessageDao.__preparedStmtOfDeleteAll.d(statement);
                throw t;
            }
            bannerMessageDao.__db.g();
            // Releases the shared statement once the delete has finished.
            z preparedStmt = bannerMessageDao.__preparedStmtOfDeleteAll;
            // Only the statement held in c is marked free; any other instance is left as is.
            if (statement == preparedStmt.c) {
                preparedStmt.a.set(false);
            }
            return hl.j_2.a;
        } else if (kind != 1) {
            GlobalAccess instance2 = GlobalAccess.getInstance();
            final ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) instance2.getDatabase().getServiceAddressDao();
            final x query = x.i("SELECT * FROM ServiceAddress", 0);
            final v_2 roomDatabase2 = serviceAddressDaoImpl.__db;
            roomDatabase2.b();
            Cursor cursor = h1.c_2.a(roomDatabase2, query, false, null);
            try {
                // Column positions are looked up once, before the loop. The names must match the
                // table's columns exactly as written, including the mixed case of
                // "ElectricVehiclePlanid", "cityname", "accountNumber" and "UserID".
                int indexDefaultPaymentType = h1.b_2.a(cursor, "DefaultPaymentType");
                int indexCustomerTypeDesc = h1.b_2.a(cursor, "CustomerTypeDesc");
                int indexCustomerType = h1.b_2.a(cursor, "CustomerType");
                int indexElectricVehiclePlan = h1.b_2.a(cursor, "ElectricVehiclePlan");
                int indexElectricVehiclePlanId = h1.b_2.a(cursor, "ElectricVehiclePlanid");
                int indexGasPlanName = h1.b_2.a(cursor, "GasPlanName");
                int indexGasPlanId = h1.b_2.a(cursor, "GasPlanId");
                int indexWaterPlanName = h1.b_2.a(cursor, "WaterPlanName");
                int indexWaterPlanId = h1.b_2.a(cursor, "WaterPlanId");
                int indexPowerPlan = h1.b_2.a(cursor, "PowerPlan");
                int indexPowerPlanId = h1.b_2.a(cursor, "PowerPlanId");
                int indexMeterType = h1.b_2.a(cursor, "MeterType");
                int indexUtilityAccountNumber = h1.b_2.a(cursor, "UtilityAccountNumber");
                int indexRoleId = h1.b_2.a(cursor, "RoleId");
                int indexAccountNumber = h1.b_2.a(cursor, "accountNumber");
                int indexDefaultAccountNumber = h1.b_2.a(cursor, "DefaultAccountNumber");
                int indexLatitude = h1.b_2.a(cursor, "Latitude");
                int indexLongitude = h1.b_2.a(cursor, "Longitude");
                int indexCustomerNumber = h1.b_2.a(cursor, "CustomerNumber");
                int indexDefaultAddressId = h1.b_2.a(cursor, "DefaultAddressId");
                int indexAddressDetails = h1.b_2.a(cursor, "AddressDetails");
                int indexAddress = h1.b_2.a(cursor, "Address");
                int indexAddressId = h1.b_2.a(cursor, "AddressId");
                int indexUserId = h1.b_2.a(cursor, "UserID");
                int indexCountry = h1.b_2.a(cursor, "Country");
                int indexCityName = h1.b_2.a(cursor, "cityname");
                int indexZipCode = h1.b_2.a(cursor, "ZipCode");
                int indexIsDefaultAccount = h1.b_2.a(cursor, "IsDefaultAccount");
                int indexAccountNickName = h1.b_2.a(cursor, "AccountNickName");
                int indexNickName = h1.b_2.a(cursor, "NickName");
                // Sized from the row count. An empty table yields an empty list, never null.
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
                    // Role id is read as an int, unlike the text fields around it.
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
                    // Any nonzero stored value counts as the default account, so 1 and 2 both give
                    // true and 0 gives false.
                    accountInfo.setDefaultAccount(cursor.getInt(indexIsDefaultAccount) != 0);
                    accountInfo.setAccountNickName(cursor.getString(indexAccountNickName));
                    accountInfo.setNickName(cursor.getString(indexNickName));
                    arrayList.add(accountInfo);
                }
                return arrayList;
            } finally {
                cursor.close();
                query.j();
            }
        } else {
            GlobalAccess instance3 = GlobalAccess.getInstance();
            final MetricSystemDaoImpl metricSystemDaoImpl = (MetricSystemDaoImpl) instance3.getDatabase().getMetricSystemDao();
            final x query = x.i("SELECT * FROM MetricSystemData", 0);
            final v_2 roomDatabase3 = metricSystemDaoImpl.__db;
            roomDatabase3.b();
            Cursor cursor = h1.c_2.a(roomDatabase3, query, false, null);
            try {
                int indexMetricSystemId = h1.b_2.a(cursor, "metricSystemId");
                int indexKey = h1.b_2.a(cursor, "Key");
                int indexValue = h1.b_2.a(cursor, "Value");
                ArrayList arrayList2 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    MetricSystem metricSystem = new MetricSystem();
                    metricSystem.metricSystemId = cursor.getInt(indexMetricSystemId);
                    metricSystem.setKey(cursor.getString(indexKey));
                    metricSystem.setValue(cursor.getString(indexValue));
                    arrayList2.add(metricSystem);
                }
                // The translation cache is filled only after all rows are read, in row order, with
                // the key and value from each row. A failure during the read leaves the cache
                // untouched. The list is still returned afterwards.
                int size = arrayList2.size();
                while (i < size) {
                    LanguageCache.translations.put(((MetricSystem) arrayList2.get(i)).getKey(), ((MetricSystem) arrayList2.get(i)).getValue());
                    i++;
                }
                return arrayList2;
            } finally {
                cursor.close();
                query.j();
            }
        }
    }
}
