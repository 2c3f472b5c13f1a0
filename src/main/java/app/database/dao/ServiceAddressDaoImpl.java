/*
 * Writes AccountInfo records into the ServiceAddress table and can clear that table, using
 * statements created on the Room database passed to the constructor. The insertion adapter pairs a
 * thirty-column INSERT OR REPLACE with a bind method that reads the matching getters in the same
 * order. Each placeholder position therefore ties one AccountInfo value to one column. A saved
 * record whose key matches an existing row replaces that row instead of failing.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.AccountInfo;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceAddressDaoImpl implements ServiceAddressDao {
  /**
   * Database on which both the insert statement and the delete statement are compiled.
   */
  public final RoomDatabase __db;

  /**
   * Adapter that turns one AccountInfo into one ServiceAddress row. Its column list and its
   * binding order must change together.
   */
  public final EntityInsertionAdapter<AccountInfo> __insertionAdapterOfAccountInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ServiceAddressDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountInfo = new EntityInsertionAdapter<AccountInfo>(__db) {
      @Override
      public String createQuery() {
        // Thirty column names and thirty placeholders. If the two counts differ, SQLite rejects
        // the statement.
        return "INSERT OR REPLACE INTO `ServiceAddress` (`DefaultPaymentType`,`CustomerTypeDesc`,`CustomerType`,`ElectricVehiclePlan`,`ElectricVehiclePlanid`,`GasPlanName`,`GasPlanId`,`WaterPlanName`,`WaterPlanId`,`PowerPlan`,`PowerPlanId`,`MeterType`,`UtilityAccountNumber`,`RoleId`,`accountNumber`,`DefaultAccountNumber`,`Latitude`,`Longitude`,`CustomerNumber`,`DefaultAddressId`,`AddressDetails`,`Address`,`AddressId`,`UserID`,`Country`,`cityname`,`ZipCode`,`IsDefaultAccount`,`AccountNickName`,`NickName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once for each entity being inserted. It only fills the placeholders; it does not
      // run the statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, AccountInfo value) {
        // Each text getter is checked first: a null result binds SQL NULL, and any other value is
        // stored as text.
        if (value.getDefaultPaymentType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDefaultPaymentType());
        }
        if (value.getCustomerTypeDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerTypeDesc());
        }
        if (value.getCustomerType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerType());
        }
        if (value.getElectricVehiclePlan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getElectricVehiclePlan());
        }
        if (value.getElectricVehiclePlanId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getElectricVehiclePlanId());
        }
        if (value.getGasPlanName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGasPlanName());
        }
        if (value.getGasPlanId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGasPlanId());
        }
        if (value.getWaterPlanName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWaterPlanName());
        }
        if (value.getWaterPlanId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWaterPlanId());
        }
        if (value.getPowerPlan() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPowerPlan());
        }
        if (value.getPowerPlanId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPowerPlanId());
        }
        if (value.getMeterType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMeterType());
        }
        if (value.getUtilityAccountNumber() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUtilityAccountNumber());
        }
        // roleId is read as a field rather than through a getter, and it is cast to long, so
        // RoleId is never bound as NULL.
        stmt.bindLong(14, (long) (value.roleId));
        if (value.getAccountNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAccountNumber());
        }
        if (value.getDefaultAccountNumber() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDefaultAccountNumber());
        }
        // Latitude and Longitude are stored as text exactly as the getters return them, not as
        // numbers, so no rounding happens here.
        if (value.getLatitude() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLongitude());
        }
        if (value.getCustomerNumber() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCustomerNumber());
        }
        if (value.getDefaultAddressId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDefaultAddressId());
        }
        if (value.getAddressDetails() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAddressDetails());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAddress());
        }
        if (value.getAddressId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAddressId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUserId());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCountry());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCityName());
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getZipCode());
        }
        // isDefaultAccount is stored as an integer flag: true binds 1 to IsDefaultAccount, and
        // false binds 0.
        final int _tmp = value.isDefaultAccount() ? 1 : 0;
        stmt.bindLong(28, (long) (_tmp));
        // AccountNickName and NickName are two separate columns, filled from two separate getters.
        if (value.getAccountNickName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAccountNickName());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getNickName());
        }
      }
    };
    // Removes every ServiceAddress row. As a SharedSQLiteStatement, it is compiled once and reused
    // for later calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ServiceAddress";
        return _query;
      }
    };
    new AtomicBoolean(false);
  }
}
