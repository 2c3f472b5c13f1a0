/*
 * Persists UserInfo rows in LogInUserTable through Room. The constructor builds two things once
 * per database. One is an insertion adapter whose bind copies fifty-three UserInfo values, in
 * column order, into an INSERT OR REPLACE. The other is a shared DELETE that empties the table.
 * Neither opens a transaction of its own, so a caller that clears the table and writes new rows as
 * one step must wrap both in its own transaction.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import dao.UserDao;
import userprofile.UserInfo;

/**
 * Room DAO implementation for LogInUserTable: the signed-in user's rows, one per account, replaced at each sign-in.
 */
public final class LoginUserDao implements UserDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LoginUserDao(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is created once and reused for every insert through this DAO, so its SQL text is
    // compiled again only when the cached statement is busy.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // There are fifty-three columns and fifty-three placeholders. bind must fill indexes 1 to
        // 53 in this exact order, so adding, removing or moving a column means changing this
        // query, the bind indexes and the UserInfo entity together.
        return "INSERT OR REPLACE INTO `LogInUserTable` (`userId`,`Name`,`Addressid`,`Address`,`UtilityPackages`,`SwipScreen`,`AccountNumber`,`TokenValue`,`MeterType`,`HomeInfoStatus`,`LanguageCode`,`LoginToken`,`SessionToken`,`isEnableHideShow`,`CustomerType`,`isShowGallon`,`isShowHCF`,`PaymentMode`,`EmailID`,`IsDefaultAccount`,`timeOffset`,`CityName`,`UtilityAccountNumber`,`timeZone`,`TemplateTypeId_HomeBusiness`,`CustomerNo`,`CustomerTypeDesc`,`DefaultPaymentType`,`AccountID`,`IsExternalPowerRateLink`,`IsExternalWaterRateLink`,`IsExternalGasRateLink`,`IsExternalPaymentLink`,`DashboardView`,`ThermostatVersion`,`ExternalPowerRateLink`,`ExternalWaterRateLink`,`ExternalGasRateLink`,`ExternalPaymentLink`,`roleId`,`isModernStyle`,`FirstName`,`LastName`,`PrimeryContactNumber`,`AlternateContactNumber`,`UserName`,`SSN`,`PAYMENTCONFIG`,`ModuleId_HomeBusiness`,`UptoDecimalPlaces`,`IsCSRFirstLogin`,`StateName`,`CountryName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding is positional only. A value bound at the wrong index is stored silently in the
      // wrong column, because every neighbouring column here is text.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Each text getter may return null, and a null binds SQL NULL because bindString does not
        // accept null. Otherwise the string is stored exactly as the entity holds it; for example,
        // userId always lands in column 1.
        final String _v1 = value.getUserId();
        if (_v1 == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _v1);
        }
        final String _v2 = value.getName();
        if (_v2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _v2);
        }
        final String _v3 = value.getAddressId();
        if (_v3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _v3);
        }
        final String _v4 = value.getAddress();
        if (_v4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _v4);
        }
        final String _v5 = value.getUtilityPackages();
        if (_v5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _v5);
        }
        final String _v6 = value.getSwipScreen();
        if (_v6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _v6);
        }
        final String _v7 = value.getAccountNumber();
        if (_v7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _v7);
        }
        final String _v8 = value.getTokenValue();
        if (_v8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _v8);
        }
        final String _v9 = value.getMeterType();
        if (_v9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _v9);
        }
        final String _v10 = value.getHomeInfoStatus();
        if (_v10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _v10);
        }
        final String _v11 = value.getLanguageCode();
        if (_v11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _v11);
        }
        // Login and session tokens are stored as ordinary text columns, bound the same way as
        // every other string in this row.
        final String _v12 = value.getLoginToken();
        if (_v12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _v12);
        }
        final String _v13 = value.getSessionToken();
        if (_v13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _v13);
        }
        // Flag-like columns such as isEnableHideShow, isShowGallon, isShowHCF and IsDefaultAccount
        // are bound as text, not as 0 or 1. Whatever string the entity carries is kept unchanged.
        final String _v14 = value.getIsEnableHideShow();
        if (_v14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _v14);
        }
        final String _v15 = value.getCustomerType();
        if (_v15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _v15);
        }
        final String _v16 = value.getIsShowGallon();
        if (_v16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _v16);
        }
        final String _v17 = value.getIsShowHcf();
        if (_v17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _v17);
        }
        final String _v18 = value.getPaymentMode();
        if (_v18 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _v18);
        }
        final String _v19 = value.getEmailId();
        if (_v19 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _v19);
        }
        final String _v20 = value.getIsDefaultAccount();
        if (_v20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _v20);
        }
        // timeOffset and timeZone are stored as text. Nothing parses or validates them at bind
        // time, so a malformed value is written as it is.
        final String _v21 = value.getTimeOffset();
        if (_v21 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _v21);
        }
        final String _v22 = value.getCityName();
        if (_v22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _v22);
        }
        final String _v23 = value.getUtilityAccountNumber();
        if (_v23 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _v23);
        }
        final String _v24 = value.getTimeZone();
        if (_v24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _v24);
        }
        final String _v25 = value.getTemplateTypeIdHomeBusiness();
        if (_v25 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _v25);
        }
        final String _v26 = value.getCustomerNo();
        if (_v26 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _v26);
        }
        final String _v27 = value.getCustomerTypeDesc();
        if (_v27 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _v27);
        }
        final String _v28 = value.getDefaultPaymentType();
        if (_v28 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _v28);
        }
        final String _v29 = value.getAccountId();
        if (_v29 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _v29);
        }
        // The four IsExternal...Link flags at indexes 30 to 33 pair by name with the four link
        // texts at 36 to 39. Each set binds independently, and nothing here ties a flag to its
        // link.
        final String _v30 = value.getIsExternalPowerRateLink();
        if (_v30 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _v30);
        }
        final String _v31 = value.getIsExternalWaterRateLink();
        if (_v31 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _v31);
        }
        final String _v32 = value.getIsExternalGasRateLink();
        if (_v32 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _v32);
        }
        final String _v33 = value.getIsExternalPaymentLink();
        if (_v33 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _v33);
        }
        final String _v34 = value.getDashboardView();
        if (_v34 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _v34);
        }
        final String _v35 = value.getThermostatVersion();
        if (_v35 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _v35);
        }
        final String _v36 = value.getExternalPowerRateLink();
        if (_v36 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _v36);
        }
        final String _v37 = value.getExternalWaterRateLink();
        if (_v37 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _v37);
        }
        final String _v38 = value.getExternalGasRateLink();
        if (_v38 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _v38);
        }
        final String _v39 = value.getExternalPaymentLink();
        if (_v39 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, _v39);
        }
        // roleId is bound as text here, although the ReadRightRole table binds its RoleID as an
        // integer.
        final String _v40 = value.getRoleId();
        if (_v40 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _v40);
        }
        // isModernStyle is the only non-text value in this row. It is read straight from the field
        // and stored as 1 or 0; for example, true binds 1 at index 41.
        stmt.bindLong(41, value.isModernStyle ? 1L : 0L);
        final String _v42 = value.getFirstName();
        if (_v42 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _v42);
        }
        final String _v43 = value.getLastName();
        if (_v43 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _v43);
        }
        final String _v44 = value.getPrimaryContactNumber();
        if (_v44 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _v44);
        }
        final String _v45 = value.getAlternateContactNumber();
        if (_v45 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _v45);
        }
        final String _v46 = value.getUserName();
        if (_v46 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _v46);
        }
        final String _v47 = value.getSsn();
        if (_v47 == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, _v47);
        }
        // paymentConfig is read from the field directly rather than through a getter. It still
        // binds NULL when it is unset.
        final String _v48 = value.paymentConfig;
        if (_v48 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, _v48);
        }
        final String _v49 = value.getModuleIdHomeBusiness();
        if (_v49 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _v49);
        }
        // UptoDecimalPlaces is stored as text like the rest. Any numeric conversion is left to
        // whoever reads the row back.
        final String _v50 = value.getUptoDecimalPlaces();
        if (_v50 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _v50);
        }
        final String _v51 = value.getIsCsrFirstLogin();
        if (_v51 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _v51);
        }
        final String _v52 = value.getStateName();
        if (_v52 == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, _v52);
        }
        // CountryName is the last placeholder, index 53, which matches the final column in the
        // query.
        final String _v53 = value.getCountryName();
        if (_v53 == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, _v53);
        }
      }
    };
    // The statement clears every signed-in user row. SharedSQLiteStatement reuses one compiled
    // statement while it is not in use by another caller.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LogInUserTable";
      }
    };
  }
}
