/*
 * Defines the app's local Room database at schema version 9: seventeen tables, the check that an
 * existing file still matches them, change tracking over the same tables, a way to wipe them, and
 * one lazily built DAO per data area. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates, drops and validates the tables. On open, that delegate hands the database to the base
 * class and starts the invalidation tracker that createInvalidationTracker built over the same
 * table names. clearAllTables empties every table inside a base-class transaction so observers
 * learn of the change. The sixteen DAO getters share one pattern: a volatile field, an unlocked
 * null check, and a locked recheck before a DAO is built with this instance.
 */
package com.pelnelio.scm.application.data.database;

import android.content.Context;

import app.database.dao.ApiErrorMessageDao;
import app.database.dao.ApiErrorMessageDaoImpl;
import dao.BannerMessageDao;
import app.database.dao.BannerMessageDaoImpl;
import app.database.dao.CacheDao;
import dao.CacheStoreDao;
import app.database.dao.DataItemDao;
import dao.DataItemStoreDao;
import app.database.dao.GuestRoleDao;
import app.database.dao.GuestRoleDaoImpl;
import app.database.dao.HideShowDataDao;
import app.database.dao.HideShowDataDaoImpl;
import app.database.dao.LabelDao;
import dao.LabelDataDao;
import app.database.dao.LoginUserDao;
import app.database.dao.MetricSystemDao;
import dao.MetricSystemStoreDao;
import dao.MobileValidationRecordDao;
import dao.MobileValidationRecordDaoImpl;
import dao.OutagePolygonDataDao;
import app.database.dao.OutagePolygonThemeDao;
import app.database.dao.ReadRightRoleDao;
import dao.ReadRightRoleDataDao;
import app.database.dao.ServiceAddressDao;
import app.database.dao.ServiceAddressDaoImpl;
import app.database.dao.ThemeConfigurationDao;
import app.database.dao.ThemeConfigurationDaoImpl;
import dao.UserDao;
import app.database.dao.UtilityDataDao;
import app.database.dao.UtilityDataDaoImpl;
import app.database.dao.ValidationDaoImpl;
import dao.ValidationStoreDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database behind SCMDatabase. Its table lists must stay in step across four places:
 * createAllTables, dropAllTables, onValidateSchema and the names passed to the
 * InvalidationTracker, plus the DELETE list in clearAllTables. A table added to one list but not
 * the others would be created but never checked, cleared or observed.
 */
@SuppressWarnings("ALL")
public final class SCMDatabase_Impl extends SCMDatabase {
  /**
   * Cache for validationStoreDao(), null until the first call. volatile makes the getter's
   * unlocked read see an instance fully built by another thread, which the double-checked lock in
   * the getter relies on.
   */
  public volatile ValidationStoreDao _validationStoreDao;

  /**
   * Cache for apiErrorMessageDao(); written once under the instance lock and read without it
   * afterwards.
   */
  public volatile ApiErrorMessageDao _apiErrorMessageDao;

  /**
   * Cache for labelDataDao(); same once-only write under the lock as the other DAO fields.
   */
  public volatile LabelDataDao _labelDataDao;

  /**
   * Cache for dataItemStoreDao(); stays null until that getter is first called.
   */
  public volatile DataItemStoreDao _dataItemStoreDao;

  /**
   * Cache for cacheStoreDao(); written once under the lock, then read without locking.
   */
  public volatile CacheStoreDao _cacheStoreDao;

  /**
   * Cache for utilityDataDao(); null until first requested.
   */
  public volatile UtilityDataDao _utilityDataDao;

  /**
   * Cache for metricSystemStoreDao(); set once, then shared by every caller.
   */
  public volatile MetricSystemStoreDao _metricSystemStoreDao;

  /**
   * Cache for readRightRoleDataDao(); written once under the instance lock.
   */
  public volatile ReadRightRoleDataDao _readRightRoleDataDao;

  /**
   * Cache for bannerMessageDao(); null until first requested.
   */
  public volatile BannerMessageDao _bannerMessageDao;

  /**
   * Cache for outagePolygonDataDao(); set once, then read without the lock.
   */
  public volatile OutagePolygonDataDao _outagePolygonDataDao;

  /**
   * Cache for hideShowDataDao(); written once under the instance lock.
   */
  public volatile HideShowDataDao _hideShowDataDao;

  /**
   * Cache for themeConfigurationDao(); null until first requested.
   */
  public volatile ThemeConfigurationDao _themeConfigurationDao;

  /**
   * Cache for userDao(); set once, then shared by every caller.
   */
  public volatile UserDao _userDao;

  /**
   * Cache for serviceAddressDao(); written once under the instance lock.
   */
  public volatile ServiceAddressDao _serviceAddressDao;

  /**
   * Cache for mobileValidationRecordDao(); null until first requested.
   */
  public volatile MobileValidationRecordDao _mobileValidationRecordDao;

  /**
   * Cache for guestRoleDao(); set once, then read without the lock.
   */
  public volatile GuestRoleDao _guestRoleDao;

  /**
   * Builds the open helper that the base class uses for every connection. The delegate owns the
   * table definitions. RoomOpenHelper compares the hash kept in room_master_table with the two
   * hashes passed after the delegate, and rejects a file whose stored hash matches neither.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 9 passed to Delegate is the schema version. When a file on disk has a lower version, the
    // helper runs registered migrations. Failing that, if the configuration allows, it rebuilds
    // through dropAllTables and then createAllTables. Otherwise opening fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs on a file with no schema, and again after dropAllTables during a destructive rebuild.
      // Each statement uses IF NOT EXISTS, so a table already present is left as it is instead of
      // making the run fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed on the pair (ControlId, LanguageCode). So control "a" can hold one row for "en"
        // and another for "es", but a second "a"/"en" row collides with the first. All nine
        // columns are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LabelTable` (`ControlGuId` TEXT NOT NULL, `ControlId` TEXT NOT NULL, `ControlText` TEXT NOT NULL, `ControlTitle` TEXT NOT NULL, `ControlPlaceHolder` TEXT NOT NULL, `LanguageCode` TEXT NOT NULL, `ModuleGuId` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, `ErrorMessage` TEXT NOT NULL, PRIMARY KEY(`ControlId`, `LanguageCode`))");
        // One row per MasterID; all three columns are required text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MasterUrlTable` (`MasterID` TEXT NOT NULL, `ServiceName` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, PRIMARY KEY(`MasterID`))");
        // maintenanceID is INTEGER PRIMARY KEY AUTOINCREMENT. SQLite assigns it when an insert
        // leaves it unset, and with AUTOINCREMENT it never reuses an id that an earlier row
        // already held, even after that row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MaintenanceTable` (`maintenanceID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MaintenanceDuration` INTEGER NOT NULL, `MaintenanceDate` TEXT NOT NULL, `MaintenanceDetail` TEXT NOT NULL, `Enabled` INTEGER NOT NULL, `Type` INTEGER NOT NULL, `StartDate` TEXT NOT NULL, `StartTime` TEXT NOT NULL, `EndDate` TEXT NOT NULL, `EndTime` TEXT NOT NULL, `Monday` INTEGER NOT NULL, `Tuesday` INTEGER NOT NULL, `Wednesday` INTEGER NOT NULL, `Thursday` INTEGER NOT NULL, `Friday` INTEGER NOT NULL, `Saturday` INTEGER NOT NULL, `Sunday` INTEGER NOT NULL)");
        // The widest table: 74 required columns keyed only on UtilityId, so each UtilityId holds
        // exactly one row. Its four coordinate columns are REAL, while ServiceAddress keeps
        // Latitude and Longitude as TEXT; the two cannot be compared directly in SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UtilityData` (`UtilityId` INTEGER NOT NULL, `Logo` TEXT NOT NULL, `CopyRight` TEXT NOT NULL, `CustomerServiceNumber` TEXT NOT NULL, `CustomerServiceEmail` TEXT NOT NULL, `BillingEnquiriesNumber` TEXT NOT NULL, `BillingEnquiriesEmail` TEXT NOT NULL, `Facebook` TEXT NOT NULL, `Twitter` TEXT NOT NULL, `Youtube` TEXT NOT NULL, `LinkedIn` TEXT NOT NULL, `MapId` INTEGER NOT NULL, `TwitterWidgetId` TEXT NOT NULL, `RegistrationTermCond` TEXT NOT NULL, `RegistrationPrivacyPol` TEXT NOT NULL, `DefaultLoginPage` TEXT NOT NULL, `CompareChartType` TEXT NOT NULL, `ChartOrientation` INTEGER NOT NULL, `IsExternalPowerRateLink` INTEGER NOT NULL, `ExternalPowerRateLink` TEXT NOT NULL, `IsExternalWaterRateLink` INTEGER NOT NULL, `ExternalWaterRateLink` TEXT NOT NULL, `IsExternalGasRateLink` INTEGER NOT NULL, `ExternalGasRateLink` TEXT NOT NULL, `IsExternalCrashLog` INTEGER NOT NULL, `EmailOption` INTEGER NOT NULL, `IsModernStyle` INTEGER NOT NULL, `MonthlyBudgetMaxLimit` INTEGER NOT NULL, `NetUsageInversion` INTEGER NOT NULL, `IMonthlyBudgetMaxLimit` INTEGER NOT NULL, `ShowDecimal` INTEGER NOT NULL, `UptoDecimalPlaces` INTEGER NOT NULL, `WaterAllocationUnit` TEXT NOT NULL, `SolarDays` INTEGER NOT NULL, `CalendarOrBilling` INTEGER NOT NULL, `CopyRightES` TEXT NOT NULL, `UtilityName` TEXT NOT NULL, `TwillioSID` TEXT NOT NULL, `TwillioToken` TEXT NOT NULL, `FacebookClientID` TEXT NOT NULL, `FacebookClientSecret` TEXT NOT NULL, `TwitterConsumerKey` TEXT NOT NULL, `TwitterConSumerSecret` TEXT NOT NULL, `FacebookPageName` TEXT NOT NULL, `TwitterScreenName` TEXT NOT NULL, `InstagramUserId` TEXT NOT NULL, `InstagramToken` TEXT NOT NULL, `InstagramURL` TEXT NOT NULL, `DefaultLatitude` REAL NOT NULL, `DefaultLongitude` REAL NOT NULL, `TwillioPhoneNo` TEXT NOT NULL, `TwillioAppSid` TEXT NOT NULL, `Latitude` REAL NOT NULL, `Longitude` REAL NOT NULL, `TemplateMasterID` INTEGER NOT NULL, `AMHTemplateTypeID` INTEGER NOT NULL, `AMHTemplateTypeName` TEXT NOT NULL, `AMBTemplateTypeID` INTEGER NOT NULL, `AMBTemplateTypeName` TEXT NOT NULL, `YoutubeKey` TEXT NOT NULL, `Captcha` TEXT NOT NULL, `IsExternalPaymentLink` INTEGER NOT NULL, `ExternalPaymentLink` TEXT NOT NULL, `UploadURL` TEXT NOT NULL, `DownloadURL` TEXT NOT NULL, `PdfBillUrl` TEXT NOT NULL, `FAQ` TEXT NOT NULL, `HelpUrl` TEXT NOT NULL, `CompanyUrl` TEXT NOT NULL, `TermsAndCondition` TEXT NOT NULL, `PrivacyPolicy` TEXT NOT NULL, `GreenButtonUrl` TEXT NOT NULL, `TimeOffset` TEXT NOT NULL, `dashBoardBannerContent` TEXT NOT NULL, PRIMARY KEY(`UtilityId`))");
        // Rows are told apart by the auto-assigned metricSystemId, not by Key. The schema alone
        // therefore allows two rows with the same Key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MetricSystemData` (`metricSystemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Key` TEXT NOT NULL, `Value` TEXT NOT NULL)");
        // Composite key (RoleID, RightName): rows (3,"X") and (3,"Y") coexist, while a second
        // (3,"X") collides with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadRightRole` (`RoleID` INTEGER NOT NULL, `RightName` TEXT NOT NULL, PRIMARY KEY(`RoleID`, `RightName`))");
        // Same five columns and single ConfigID key as OutagePolygonTheme, but a separate table. A
        // row in one never appears in the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ThemeConfiguration` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
        // bannerInfoId is assigned by SQLite with AUTOINCREMENT; nothing else in the row is
        // unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BannerURLInfo` (`bannerInfoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BannerContent` TEXT NOT NULL, `LinkURL` TEXT NOT NULL, `NavigationMode` INTEGER NOT NULL)");
        // Laid out exactly like ThemeConfiguration. Each table is checked on its own in
        // onValidateSchema, so changing one entity's shape does not affect the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OutagePolygonTheme` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
        // FeatureId is auto-assigned; FeatureName carries no uniqueness constraint, so two rows
        // may share a name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HideShowData` (`FeatureId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FeatureName` TEXT NOT NULL, `Status` INTEGER NOT NULL)");
        // Thirty required columns. The key is declared as (accountNumber, UtilityAccountNumber),
        // even though UtilityAccountNumber comes earlier in the column list. Key positions follow
        // this PRIMARY KEY clause, which is why onValidateSchema gives accountNumber position 1
        // and UtilityAccountNumber position 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceAddress` (`DefaultPaymentType` TEXT NOT NULL, `CustomerTypeDesc` TEXT NOT NULL, `CustomerType` TEXT NOT NULL, `ElectricVehiclePlan` TEXT NOT NULL, `ElectricVehiclePlanid` TEXT NOT NULL, `GasPlanName` TEXT NOT NULL, `GasPlanId` TEXT NOT NULL, `WaterPlanName` TEXT NOT NULL, `WaterPlanId` TEXT NOT NULL, `PowerPlan` TEXT NOT NULL, `PowerPlanId` TEXT NOT NULL, `MeterType` TEXT NOT NULL, `UtilityAccountNumber` TEXT NOT NULL, `RoleId` INTEGER NOT NULL, `accountNumber` TEXT NOT NULL, `DefaultAccountNumber` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longitude` TEXT NOT NULL, `CustomerNumber` TEXT NOT NULL, `DefaultAddressId` TEXT NOT NULL, `AddressDetails` TEXT NOT NULL, `Address` TEXT NOT NULL, `AddressId` TEXT NOT NULL, `UserID` TEXT NOT NULL, `Country` TEXT NOT NULL, `cityname` TEXT NOT NULL, `ZipCode` TEXT NOT NULL, `IsDefaultAccount` INTEGER NOT NULL, `AccountNickName` TEXT NOT NULL, `NickName` TEXT NOT NULL, PRIMARY KEY(`accountNumber`, `UtilityAccountNumber`))");
        // Unlike the other tables, most columns here accept NULL. Only userId, AccountNumber,
        // isModernStyle and SSN are NOT NULL. The key (userId, AccountNumber) allows one row per
        // account for the same user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogInUserTable` (`userId` TEXT NOT NULL, `Name` TEXT, `Addressid` TEXT, `Address` TEXT, `UtilityPackages` TEXT, `SwipScreen` TEXT, `AccountNumber` TEXT NOT NULL, `TokenValue` TEXT, `MeterType` TEXT, `HomeInfoStatus` TEXT, `LanguageCode` TEXT, `LoginToken` TEXT, `SessionToken` TEXT, `isEnableHideShow` TEXT, `CustomerType` TEXT, `isShowGallon` TEXT, `isShowHCF` TEXT, `PaymentMode` TEXT, `EmailID` TEXT, `IsDefaultAccount` TEXT, `timeOffset` TEXT, `CityName` TEXT, `UtilityAccountNumber` TEXT, `timeZone` TEXT, `TemplateTypeId_HomeBusiness` TEXT, `CustomerNo` TEXT, `CustomerTypeDesc` TEXT, `DefaultPaymentType` TEXT, `AccountID` TEXT, `IsExternalPowerRateLink` TEXT, `IsExternalWaterRateLink` TEXT, `IsExternalGasRateLink` TEXT, `IsExternalPaymentLink` TEXT, `DashboardView` TEXT, `ThermostatVersion` TEXT, `ExternalPowerRateLink` TEXT, `ExternalWaterRateLink` TEXT, `ExternalGasRateLink` TEXT, `ExternalPaymentLink` TEXT, `roleId` TEXT, `isModernStyle` INTEGER NOT NULL, `FirstName` TEXT, `LastName` TEXT, `PrimeryContactNumber` TEXT, `AlternateContactNumber` TEXT, `UserName` TEXT, `SSN` TEXT NOT NULL, `PAYMENTCONFIG` TEXT, `ModuleId_HomeBusiness` TEXT, `UptoDecimalPlaces` TEXT, `IsCSRFirstLogin` TEXT, `StateName` TEXT, `CountryName` TEXT, PRIMARY KEY(`userId`, `AccountNumber`))");
        // LastUpdated here may be NULL, unlike the required LastUpdated column of MasterUrlTable,
        // which shares the MasterID key name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LastApiUpdateTable` (`MasterID` TEXT NOT NULL, `LastUpdated` TEXT, PRIMARY KEY(`MasterID`))");
        // One row per RoleID; RoleName is required but not unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GuestRole` (`RoleID` INTEGER NOT NULL, `RoleName` TEXT NOT NULL, PRIMARY KEY(`RoleID`))");
        // Composite key (ControlName, PropertyName): a control may carry several properties, but
        // each pair stores a single Value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MobileValidations` (`ControlName` TEXT NOT NULL, `PropertyName` TEXT NOT NULL, `Value` TEXT NOT NULL, PRIMARY KEY(`ControlName`, `PropertyName`))");
        // Four-column key; ServiceName, Message, LanguageCode and LastUpdated are not part of it.
        // Two rows that differ only in LanguageCode therefore share a key and cannot both be
        // stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApiErrorMessage` (`ServiceName` TEXT NOT NULL, `ServiceIntegrationCode` TEXT NOT NULL, `HttpStatusCode` TEXT NOT NULL, `Message` TEXT NOT NULL, `ReturnCode` TEXT NOT NULL, `LanguageCode` TEXT NOT NULL, `MessageIdentificationId` INTEGER NOT NULL, `LastUpdated` TEXT NOT NULL, PRIMARY KEY(`ServiceIntegrationCode`, `HttpStatusCode`, `ReturnCode`, `MessageIdentificationId`))");
        // Keyed only on Page, so at most one row exists for any Page value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BannerMessage` (`MessageName` TEXT NOT NULL, `ScheduledStartDateTime` TEXT NOT NULL, `ScheduledEndDateTime` TEXT NOT NULL, `Message` TEXT NOT NULL, `IsDismissed` INTEGER NOT NULL, `UtilityId` INTEGER NOT NULL, `bannerType` INTEGER NOT NULL, `Page` TEXT NOT NULL, `bgColor` TEXT NOT NULL, `textColor` TEXT NOT NULL, PRIMARY KEY(`Page`))");
        // Bookkeeping table, not an entity. It is absent from the drop, clear and tracker lists,
        // so the stored hash survives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Always writes the single row with id 42. INSERT OR REPLACE overwrites that row when
        // createAllTables runs again after a rebuild, instead of failing on the existing key. The
        // hash text must equal the first hash string passed to RoomOpenHelper below, or the next
        // open rejects the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e2dddd4fad1ae0cb882a0a9c1624ec8')");
      }

      // Drops the seventeen entity tables, then tells each registered callback that a destructive
      // migration happened. Callbacks therefore run against a schema with no entity tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LabelTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MasterUrlTable`");
        _db.execSQL("DROP TABLE IF EXISTS `MaintenanceTable`");
        _db.execSQL("DROP TABLE IF EXISTS `UtilityData`");
        _db.execSQL("DROP TABLE IF EXISTS `MetricSystemData`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadRightRole`");
        _db.execSQL("DROP TABLE IF EXISTS `ThemeConfiguration`");
        _db.execSQL("DROP TABLE IF EXISTS `BannerURLInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `OutagePolygonTheme`");
        _db.execSQL("DROP TABLE IF EXISTS `HideShowData`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `LogInUserTable`");
        _db.execSQL("DROP TABLE IF EXISTS `LastApiUpdateTable`");
        _db.execSQL("DROP TABLE IF EXISTS `GuestRole`");
        _db.execSQL("DROP TABLE IF EXISTS `MobileValidations`");
        _db.execSQL("DROP TABLE IF EXISTS `ApiErrorMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `BannerMessage`");
        // mCallbacks is null when the configuration registered no callbacks, so the loop is
        // guarded rather than run over an empty list.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Called only for a newly created file, after createAllTables. Any registered callbacks
      // therefore find every table already in place.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard as in dropAllTables: no callbacks, no loop.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // The open database becomes this instance's, and the invalidation tracker starts on it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // User callbacks run last, once mDatabase and the tracker are set up, so work they do goes
        // through a fully initialized instance.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // For each of the seventeen tables, in the same order as createAllTables, it builds the
      // expected TableInfo, reads the live one and compares them. It returns a failing result at
      // the first mismatch, so later tables go unchecked and only one problem is reported per
      // open. The message names the table and its entity class, and prints both descriptions so
      // they can be diffed.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 9 matches the column count. In each Column, true marks NOT NULL, the
        // next number is the 1-based place in the primary key (0 for non-key columns) and null
        // means no default value is expected. Here ControlId is 1 and LanguageCode 2, as in
        // PRIMARY KEY(`ControlId`, `LanguageCode`).
        final HashMap<String, TableInfo.Column> _columnsLabelTable = new HashMap<String, TableInfo.Column>(9);
        _columnsLabelTable.put("ControlGuId", new TableInfo.Column("ControlGuId", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("ControlId", new TableInfo.Column("ControlId", "TEXT", true, 1, null, 1));
        _columnsLabelTable.put("ControlText", new TableInfo.Column("ControlText", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("ControlTitle", new TableInfo.Column("ControlTitle", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("ControlPlaceHolder", new TableInfo.Column("ControlPlaceHolder", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", true, 2, null, 1));
        _columnsLabelTable.put("ModuleGuId", new TableInfo.Column("ModuleGuId", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("ErrorMessage", new TableInfo.Column("ErrorMessage", "TEXT", true, 0, null, 1));
        // No foreign keys or indices are declared for any table, so every expected set is empty
        // and the live table must match that.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabelTable = new TableInfo("LabelTable", _columnsLabelTable, _foreignKeysLabelTable, _indicesLabelTable);
        // TableInfo.read inspects the table as it exists in the file. A table that is missing
        // entirely comes back with no columns and so fails the comparison below.
        final TableInfo _existingLabelTable = TableInfo.read(_db, "LabelTable");
        // The comparison is column by column: a changed name, type, nullability, key position or
        // default on any single column is enough to fail it.
        if (! _infoLabelTable.equals(_existingLabelTable)) {
          // A false result makes the open helper refuse the database with this text; nothing is
          // repaired here.
          return new RoomOpenHelper.ValidationResult(false, "LabelTable(com.pelnelio.scm.application.data.database.entities.LabelData).\n"
                  + " Expected:\n" + _infoLabelTable + "\n"
                  + " Found:\n" + _existingLabelTable);
        }
        // Three columns, MasterID alone at key position 1.
        final HashMap<String, TableInfo.Column> _columnsMasterUrlTable = new HashMap<String, TableInfo.Column>(3);
        _columnsMasterUrlTable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, 1));
        _columnsMasterUrlTable.put("ServiceName", new TableInfo.Column("ServiceName", "TEXT", true, 0, null, 1));
        _columnsMasterUrlTable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMasterUrlTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMasterUrlTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMasterUrlTable = new TableInfo("MasterUrlTable", _columnsMasterUrlTable, _foreignKeysMasterUrlTable, _indicesMasterUrlTable);
        final TableInfo _existingMasterUrlTable = TableInfo.read(_db, "MasterUrlTable");
        if (! _infoMasterUrlTable.equals(_existingMasterUrlTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MasterUrlTable(com.pelnelio.scm.application.data.database.entities.MasterData).\n"
                  + " Expected:\n" + _infoMasterUrlTable + "\n"
                  + " Found:\n" + _existingMasterUrlTable);
        }
        // Seventeen columns. maintenanceID is key position 1, since INTEGER PRIMARY KEY
        // AUTOINCREMENT is still a one-column primary key.
        final HashMap<String, TableInfo.Column> _columnsMaintenanceTable = new HashMap<String, TableInfo.Column>(17);
        _columnsMaintenanceTable.put("maintenanceID", new TableInfo.Column("maintenanceID", "INTEGER", true, 1, null, 1));
        _columnsMaintenanceTable.put("MaintenanceDuration", new TableInfo.Column("MaintenanceDuration", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("MaintenanceDate", new TableInfo.Column("MaintenanceDate", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("MaintenanceDetail", new TableInfo.Column("MaintenanceDetail", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("Enabled", new TableInfo.Column("Enabled", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("StartDate", new TableInfo.Column("StartDate", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("StartTime", new TableInfo.Column("StartTime", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("EndDate", new TableInfo.Column("EndDate", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("EndTime", new TableInfo.Column("EndTime", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("Monday", new TableInfo.Column("Monday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Tuesday", new TableInfo.Column("Tuesday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Wednesday", new TableInfo.Column("Wednesday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Thursday", new TableInfo.Column("Thursday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Friday", new TableInfo.Column("Friday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Saturday", new TableInfo.Column("Saturday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Sunday", new TableInfo.Column("Sunday", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaintenanceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaintenanceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaintenanceTable = new TableInfo("MaintenanceTable", _columnsMaintenanceTable, _foreignKeysMaintenanceTable, _indicesMaintenanceTable);
        final TableInfo _existingMaintenanceTable = TableInfo.read(_db, "MaintenanceTable");
        if (! _infoMaintenanceTable.equals(_existingMaintenanceTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MaintenanceTable(com.pelnelio.scm.application.data.database.entities.MaintenanceDataEntity).\n"
                  + " Expected:\n" + _infoMaintenanceTable + "\n"
                  + " Found:\n" + _existingMaintenanceTable);
        }
        // Capacity 74 matches the 74 puts that follow. UtilityId is the only column with a
        // non-zero key position.
        final HashMap<String, TableInfo.Column> _columnsUtilityData = new HashMap<String, TableInfo.Column>(74);
        _columnsUtilityData.put("UtilityId", new TableInfo.Column("UtilityId", "INTEGER", true, 1, null, 1));
        _columnsUtilityData.put("Logo", new TableInfo.Column("Logo", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CopyRight", new TableInfo.Column("CopyRight", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CustomerServiceNumber", new TableInfo.Column("CustomerServiceNumber", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CustomerServiceEmail", new TableInfo.Column("CustomerServiceEmail", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("BillingEnquiriesNumber", new TableInfo.Column("BillingEnquiriesNumber", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("BillingEnquiriesEmail", new TableInfo.Column("BillingEnquiriesEmail", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Facebook", new TableInfo.Column("Facebook", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Twitter", new TableInfo.Column("Twitter", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Youtube", new TableInfo.Column("Youtube", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("LinkedIn", new TableInfo.Column("LinkedIn", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("MapId", new TableInfo.Column("MapId", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("TwitterWidgetId", new TableInfo.Column("TwitterWidgetId", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("RegistrationTermCond", new TableInfo.Column("RegistrationTermCond", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("RegistrationPrivacyPol", new TableInfo.Column("RegistrationPrivacyPol", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("DefaultLoginPage", new TableInfo.Column("DefaultLoginPage", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CompareChartType", new TableInfo.Column("CompareChartType", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("ChartOrientation", new TableInfo.Column("ChartOrientation", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalPowerRateLink", new TableInfo.Column("IsExternalPowerRateLink", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ExternalPowerRateLink", new TableInfo.Column("ExternalPowerRateLink", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalWaterRateLink", new TableInfo.Column("IsExternalWaterRateLink", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ExternalWaterRateLink", new TableInfo.Column("ExternalWaterRateLink", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalGasRateLink", new TableInfo.Column("IsExternalGasRateLink", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ExternalGasRateLink", new TableInfo.Column("ExternalGasRateLink", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalCrashLog", new TableInfo.Column("IsExternalCrashLog", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("EmailOption", new TableInfo.Column("EmailOption", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("IsModernStyle", new TableInfo.Column("IsModernStyle", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("MonthlyBudgetMaxLimit", new TableInfo.Column("MonthlyBudgetMaxLimit", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("NetUsageInversion", new TableInfo.Column("NetUsageInversion", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("IMonthlyBudgetMaxLimit", new TableInfo.Column("IMonthlyBudgetMaxLimit", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ShowDecimal", new TableInfo.Column("ShowDecimal", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("UptoDecimalPlaces", new TableInfo.Column("UptoDecimalPlaces", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("WaterAllocationUnit", new TableInfo.Column("WaterAllocationUnit", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("SolarDays", new TableInfo.Column("SolarDays", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("CalendarOrBilling", new TableInfo.Column("CalendarOrBilling", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("CopyRightES", new TableInfo.Column("CopyRightES", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("UtilityName", new TableInfo.Column("UtilityName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwillioSID", new TableInfo.Column("TwillioSID", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwillioToken", new TableInfo.Column("TwillioToken", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("FacebookClientID", new TableInfo.Column("FacebookClientID", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("FacebookClientSecret", new TableInfo.Column("FacebookClientSecret", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwitterConsumerKey", new TableInfo.Column("TwitterConsumerKey", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwitterConSumerSecret", new TableInfo.Column("TwitterConSumerSecret", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("FacebookPageName", new TableInfo.Column("FacebookPageName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwitterScreenName", new TableInfo.Column("TwitterScreenName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("InstagramUserId", new TableInfo.Column("InstagramUserId", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("InstagramToken", new TableInfo.Column("InstagramToken", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("InstagramURL", new TableInfo.Column("InstagramURL", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("DefaultLatitude", new TableInfo.Column("DefaultLatitude", "REAL", true, 0, null, 1));
        _columnsUtilityData.put("DefaultLongitude", new TableInfo.Column("DefaultLongitude", "REAL", true, 0, null, 1));
        _columnsUtilityData.put("TwillioPhoneNo", new TableInfo.Column("TwillioPhoneNo", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwillioAppSid", new TableInfo.Column("TwillioAppSid", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Latitude", new TableInfo.Column("Latitude", "REAL", true, 0, null, 1));
        _columnsUtilityData.put("Longitude", new TableInfo.Column("Longitude", "REAL", true, 0, null, 1));
        _columnsUtilityData.put("TemplateMasterID", new TableInfo.Column("TemplateMasterID", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("AMHTemplateTypeID", new TableInfo.Column("AMHTemplateTypeID", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("AMHTemplateTypeName", new TableInfo.Column("AMHTemplateTypeName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("AMBTemplateTypeID", new TableInfo.Column("AMBTemplateTypeID", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("AMBTemplateTypeName", new TableInfo.Column("AMBTemplateTypeName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("YoutubeKey", new TableInfo.Column("YoutubeKey", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Captcha", new TableInfo.Column("Captcha", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalPaymentLink", new TableInfo.Column("IsExternalPaymentLink", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ExternalPaymentLink", new TableInfo.Column("ExternalPaymentLink", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("UploadURL", new TableInfo.Column("UploadURL", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("DownloadURL", new TableInfo.Column("DownloadURL", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("PdfBillUrl", new TableInfo.Column("PdfBillUrl", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("FAQ", new TableInfo.Column("FAQ", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("HelpUrl", new TableInfo.Column("HelpUrl", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CompanyUrl", new TableInfo.Column("CompanyUrl", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TermsAndCondition", new TableInfo.Column("TermsAndCondition", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("PrivacyPolicy", new TableInfo.Column("PrivacyPolicy", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("GreenButtonUrl", new TableInfo.Column("GreenButtonUrl", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TimeOffset", new TableInfo.Column("TimeOffset", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("dashBoardBannerContent", new TableInfo.Column("dashBoardBannerContent", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUtilityData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUtilityData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUtilityData = new TableInfo("UtilityData", _columnsUtilityData, _foreignKeysUtilityData, _indicesUtilityData);
        final TableInfo _existingUtilityData = TableInfo.read(_db, "UtilityData");
        if (! _infoUtilityData.equals(_existingUtilityData)) {
          return new RoomOpenHelper.ValidationResult(false, "UtilityData(com.pelnelio.scm.application.data.database.entities.GetUtilityData).\n"
                  + " Expected:\n" + _infoUtilityData + "\n"
                  + " Found:\n" + _existingUtilityData);
        }
        // metricSystemId is the sole key column; Key and Value both carry position 0.
        final HashMap<String, TableInfo.Column> _columnsMetricSystemData = new HashMap<String, TableInfo.Column>(3);
        _columnsMetricSystemData.put("metricSystemId", new TableInfo.Column("metricSystemId", "INTEGER", true, 1, null, 1));
        _columnsMetricSystemData.put("Key", new TableInfo.Column("Key", "TEXT", true, 0, null, 1));
        _columnsMetricSystemData.put("Value", new TableInfo.Column("Value", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetricSystemData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetricSystemData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetricSystemData = new TableInfo("MetricSystemData", _columnsMetricSystemData, _foreignKeysMetricSystemData, _indicesMetricSystemData);
        final TableInfo _existingMetricSystemData = TableInfo.read(_db, "MetricSystemData");
        if (! _infoMetricSystemData.equals(_existingMetricSystemData)) {
          return new RoomOpenHelper.ValidationResult(false, "MetricSystemData(com.pelnelio.scm.application.data.database.entities.GetMetricSystemData).\n"
                  + " Expected:\n" + _infoMetricSystemData + "\n"
                  + " Found:\n" + _existingMetricSystemData);
        }
        // RoleID at position 1 and RightName at 2 mirror the order in PRIMARY KEY(`RoleID`,
        // `RightName`).
        final HashMap<String, TableInfo.Column> _columnsReadRightRole = new HashMap<String, TableInfo.Column>(2);
        _columnsReadRightRole.put("RoleID", new TableInfo.Column("RoleID", "INTEGER", true, 1, null, 1));
        _columnsReadRightRole.put("RightName", new TableInfo.Column("RightName", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadRightRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadRightRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadRightRole = new TableInfo("ReadRightRole", _columnsReadRightRole, _foreignKeysReadRightRole, _indicesReadRightRole);
        final TableInfo _existingReadRightRole = TableInfo.read(_db, "ReadRightRole");
        if (! _infoReadRightRole.equals(_existingReadRightRole)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadRightRole(com.pelnelio.scm.application.data.database.entities.GetReadRightRoleData).\n"
                  + " Expected:\n" + _infoReadRightRole + "\n"
                  + " Found:\n" + _existingReadRightRole);
        }
        // ConfigID is key position 1; the other four columns are required and unkeyed.
        final HashMap<String, TableInfo.Column> _columnsThemeConfiguration = new HashMap<String, TableInfo.Column>(5);
        _columnsThemeConfiguration.put("ConfigID", new TableInfo.Column("ConfigID", "INTEGER", true, 1, null, 1));
        _columnsThemeConfiguration.put("UtilityID", new TableInfo.Column("UtilityID", "INTEGER", true, 0, null, 1));
        _columnsThemeConfiguration.put("ModuleName", new TableInfo.Column("ModuleName", "TEXT", true, 0, null, 1));
        _columnsThemeConfiguration.put("ConfigOption", new TableInfo.Column("ConfigOption", "TEXT", true, 0, null, 1));
        _columnsThemeConfiguration.put("ConfigValue", new TableInfo.Column("ConfigValue", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemeConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemeConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeConfiguration = new TableInfo("ThemeConfiguration", _columnsThemeConfiguration, _foreignKeysThemeConfiguration, _indicesThemeConfiguration);
        final TableInfo _existingThemeConfiguration = TableInfo.read(_db, "ThemeConfiguration");
        if (! _infoThemeConfiguration.equals(_existingThemeConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "ThemeConfiguration(com.pelnelio.scm.application.data.database.entities.GetThemeConfiguration).\n"
                  + " Expected:\n" + _infoThemeConfiguration + "\n"
                  + " Found:\n" + _existingThemeConfiguration);
        }
        // bannerInfoId is key position 1; the remaining three columns are required.
        final HashMap<String, TableInfo.Column> _columnsBannerURLInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsBannerURLInfo.put("bannerInfoId", new TableInfo.Column("bannerInfoId", "INTEGER", true, 1, null, 1));
        _columnsBannerURLInfo.put("BannerContent", new TableInfo.Column("BannerContent", "TEXT", true, 0, null, 1));
        _columnsBannerURLInfo.put("LinkURL", new TableInfo.Column("LinkURL", "TEXT", true, 0, null, 1));
        _columnsBannerURLInfo.put("NavigationMode", new TableInfo.Column("NavigationMode", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerURLInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerURLInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerURLInfo = new TableInfo("BannerURLInfo", _columnsBannerURLInfo, _foreignKeysBannerURLInfo, _indicesBannerURLInfo);
        final TableInfo _existingBannerURLInfo = TableInfo.read(_db, "BannerURLInfo");
        if (! _infoBannerURLInfo.equals(_existingBannerURLInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "BannerURLInfo(com.pelnelio.scm.application.data.database.entities.GetBannerURLInfo).\n"
                  + " Expected:\n" + _infoBannerURLInfo + "\n"
                  + " Found:\n" + _existingBannerURLInfo);
        }
        // Expected shape matches ThemeConfiguration column for column, but it is read and compared
        // against its own table name.
        final HashMap<String, TableInfo.Column> _columnsOutagePolygonTheme = new HashMap<String, TableInfo.Column>(5);
        _columnsOutagePolygonTheme.put("ConfigID", new TableInfo.Column("ConfigID", "INTEGER", true, 1, null, 1));
        _columnsOutagePolygonTheme.put("UtilityID", new TableInfo.Column("UtilityID", "INTEGER", true, 0, null, 1));
        _columnsOutagePolygonTheme.put("ModuleName", new TableInfo.Column("ModuleName", "TEXT", true, 0, null, 1));
        _columnsOutagePolygonTheme.put("ConfigOption", new TableInfo.Column("ConfigOption", "TEXT", true, 0, null, 1));
        _columnsOutagePolygonTheme.put("ConfigValue", new TableInfo.Column("ConfigValue", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutagePolygonTheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutagePolygonTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutagePolygonTheme = new TableInfo("OutagePolygonTheme", _columnsOutagePolygonTheme, _foreignKeysOutagePolygonTheme, _indicesOutagePolygonTheme);
        final TableInfo _existingOutagePolygonTheme = TableInfo.read(_db, "OutagePolygonTheme");
        if (! _infoOutagePolygonTheme.equals(_existingOutagePolygonTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "OutagePolygonTheme(com.pelnelio.scm.application.data.database.entities.OutagePolygonTheme).\n"
                  + " Expected:\n" + _infoOutagePolygonTheme + "\n"
                  + " Found:\n" + _existingOutagePolygonTheme);
        }
        // FeatureId is key position 1; FeatureName and Status are required.
        final HashMap<String, TableInfo.Column> _columnsHideShowData = new HashMap<String, TableInfo.Column>(3);
        _columnsHideShowData.put("FeatureId", new TableInfo.Column("FeatureId", "INTEGER", true, 1, null, 1));
        _columnsHideShowData.put("FeatureName", new TableInfo.Column("FeatureName", "TEXT", true, 0, null, 1));
        _columnsHideShowData.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHideShowData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHideShowData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHideShowData = new TableInfo("HideShowData", _columnsHideShowData, _foreignKeysHideShowData, _indicesHideShowData);
        final TableInfo _existingHideShowData = TableInfo.read(_db, "HideShowData");
        if (! _infoHideShowData.equals(_existingHideShowData)) {
          return new RoomOpenHelper.ValidationResult(false, "HideShowData(com.pelnelio.scm.application.data.database.entities.HideShowData).\n"
                  + " Expected:\n" + _infoHideShowData + "\n"
                  + " Found:\n" + _existingHideShowData);
        }
        // Thirty columns. UtilityAccountNumber is listed early with key position 2 and
        // accountNumber later with position 1: positions follow the PRIMARY KEY clause, not the
        // order of the puts.
        final HashMap<String, TableInfo.Column> _columnsServiceAddress = new HashMap<String, TableInfo.Column>(30);
        _columnsServiceAddress.put("DefaultPaymentType", new TableInfo.Column("DefaultPaymentType", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("CustomerTypeDesc", new TableInfo.Column("CustomerTypeDesc", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("CustomerType", new TableInfo.Column("CustomerType", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("ElectricVehiclePlan", new TableInfo.Column("ElectricVehiclePlan", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("ElectricVehiclePlanid", new TableInfo.Column("ElectricVehiclePlanid", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("GasPlanName", new TableInfo.Column("GasPlanName", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("GasPlanId", new TableInfo.Column("GasPlanId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("WaterPlanName", new TableInfo.Column("WaterPlanName", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("WaterPlanId", new TableInfo.Column("WaterPlanId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("PowerPlan", new TableInfo.Column("PowerPlan", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("PowerPlanId", new TableInfo.Column("PowerPlanId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("MeterType", new TableInfo.Column("MeterType", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("UtilityAccountNumber", new TableInfo.Column("UtilityAccountNumber", "TEXT", true, 2, null, 1));
        _columnsServiceAddress.put("RoleId", new TableInfo.Column("RoleId", "INTEGER", true, 0, null, 1));
        _columnsServiceAddress.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", true, 1, null, 1));
        _columnsServiceAddress.put("DefaultAccountNumber", new TableInfo.Column("DefaultAccountNumber", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("Latitude", new TableInfo.Column("Latitude", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("Longitude", new TableInfo.Column("Longitude", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("CustomerNumber", new TableInfo.Column("CustomerNumber", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("DefaultAddressId", new TableInfo.Column("DefaultAddressId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("AddressDetails", new TableInfo.Column("AddressDetails", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("Address", new TableInfo.Column("Address", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("AddressId", new TableInfo.Column("AddressId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("UserID", new TableInfo.Column("UserID", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("Country", new TableInfo.Column("Country", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("cityname", new TableInfo.Column("cityname", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("ZipCode", new TableInfo.Column("ZipCode", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("IsDefaultAccount", new TableInfo.Column("IsDefaultAccount", "INTEGER", true, 0, null, 1));
        _columnsServiceAddress.put("AccountNickName", new TableInfo.Column("AccountNickName", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("NickName", new TableInfo.Column("NickName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceAddress = new TableInfo("ServiceAddress", _columnsServiceAddress, _foreignKeysServiceAddress, _indicesServiceAddress);
        final TableInfo _existingServiceAddress = TableInfo.read(_db, "ServiceAddress");
        if (! _infoServiceAddress.equals(_existingServiceAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceAddress(com.pelnelio.scm.application.data.database.entities.ServiceAddress).\n"
                  + " Expected:\n" + _infoServiceAddress + "\n"
                  + " Found:\n" + _existingServiceAddress);
        }
        // 53 columns. Most pass false for NOT NULL; only userId, AccountNumber, isModernStyle and
        // SSN pass true, matching the CREATE statement. Flipping a single flag here without
        // changing the table makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsLogInUserTable = new HashMap<String, TableInfo.Column>(53);
        _columnsLogInUserTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsLogInUserTable.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("Addressid", new TableInfo.Column("Addressid", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("Address", new TableInfo.Column("Address", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("UtilityPackages", new TableInfo.Column("UtilityPackages", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("SwipScreen", new TableInfo.Column("SwipScreen", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("AccountNumber", new TableInfo.Column("AccountNumber", "TEXT", true, 2, null, 1));
        _columnsLogInUserTable.put("TokenValue", new TableInfo.Column("TokenValue", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("MeterType", new TableInfo.Column("MeterType", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("HomeInfoStatus", new TableInfo.Column("HomeInfoStatus", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("LoginToken", new TableInfo.Column("LoginToken", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("SessionToken", new TableInfo.Column("SessionToken", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("isEnableHideShow", new TableInfo.Column("isEnableHideShow", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CustomerType", new TableInfo.Column("CustomerType", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("isShowGallon", new TableInfo.Column("isShowGallon", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("isShowHCF", new TableInfo.Column("isShowHCF", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("PaymentMode", new TableInfo.Column("PaymentMode", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("EmailID", new TableInfo.Column("EmailID", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsDefaultAccount", new TableInfo.Column("IsDefaultAccount", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("timeOffset", new TableInfo.Column("timeOffset", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CityName", new TableInfo.Column("CityName", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("UtilityAccountNumber", new TableInfo.Column("UtilityAccountNumber", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("TemplateTypeId_HomeBusiness", new TableInfo.Column("TemplateTypeId_HomeBusiness", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CustomerNo", new TableInfo.Column("CustomerNo", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CustomerTypeDesc", new TableInfo.Column("CustomerTypeDesc", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("DefaultPaymentType", new TableInfo.Column("DefaultPaymentType", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("AccountID", new TableInfo.Column("AccountID", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsExternalPowerRateLink", new TableInfo.Column("IsExternalPowerRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsExternalWaterRateLink", new TableInfo.Column("IsExternalWaterRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsExternalGasRateLink", new TableInfo.Column("IsExternalGasRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsExternalPaymentLink", new TableInfo.Column("IsExternalPaymentLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("DashboardView", new TableInfo.Column("DashboardView", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ThermostatVersion", new TableInfo.Column("ThermostatVersion", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ExternalPowerRateLink", new TableInfo.Column("ExternalPowerRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ExternalWaterRateLink", new TableInfo.Column("ExternalWaterRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ExternalGasRateLink", new TableInfo.Column("ExternalGasRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ExternalPaymentLink", new TableInfo.Column("ExternalPaymentLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("roleId", new TableInfo.Column("roleId", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("isModernStyle", new TableInfo.Column("isModernStyle", "INTEGER", true, 0, null, 1));
        _columnsLogInUserTable.put("FirstName", new TableInfo.Column("FirstName", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("LastName", new TableInfo.Column("LastName", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("PrimeryContactNumber", new TableInfo.Column("PrimeryContactNumber", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("AlternateContactNumber", new TableInfo.Column("AlternateContactNumber", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("SSN", new TableInfo.Column("SSN", "TEXT", true, 0, null, 1));
        _columnsLogInUserTable.put("PAYMENTCONFIG", new TableInfo.Column("PAYMENTCONFIG", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ModuleId_HomeBusiness", new TableInfo.Column("ModuleId_HomeBusiness", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("UptoDecimalPlaces", new TableInfo.Column("UptoDecimalPlaces", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsCSRFirstLogin", new TableInfo.Column("IsCSRFirstLogin", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("StateName", new TableInfo.Column("StateName", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CountryName", new TableInfo.Column("CountryName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogInUserTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogInUserTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogInUserTable = new TableInfo("LogInUserTable", _columnsLogInUserTable, _foreignKeysLogInUserTable, _indicesLogInUserTable);
        final TableInfo _existingLogInUserTable = TableInfo.read(_db, "LogInUserTable");
        if (! _infoLogInUserTable.equals(_existingLogInUserTable)) {
          return new RoomOpenHelper.ValidationResult(false, "LogInUserTable(com.pelnelio.scm.module.login.model.LogInUser).\n"
                  + " Expected:\n" + _infoLogInUserTable + "\n"
                  + " Found:\n" + _existingLogInUserTable);
        }
        // LastUpdated passes false for NOT NULL, matching the nullable column in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsLastApiUpdateTable = new HashMap<String, TableInfo.Column>(2);
        _columnsLastApiUpdateTable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, 1));
        _columnsLastApiUpdateTable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastApiUpdateTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastApiUpdateTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastApiUpdateTable = new TableInfo("LastApiUpdateTable", _columnsLastApiUpdateTable, _foreignKeysLastApiUpdateTable, _indicesLastApiUpdateTable);
        final TableInfo _existingLastApiUpdateTable = TableInfo.read(_db, "LastApiUpdateTable");
        if (! _infoLastApiUpdateTable.equals(_existingLastApiUpdateTable)) {
          return new RoomOpenHelper.ValidationResult(false, "LastApiUpdateTable(com.pelnelio.scm.application.data.database.entities.LastUpdatedApiData).\n"
                  + " Expected:\n" + _infoLastApiUpdateTable + "\n"
                  + " Found:\n" + _existingLastApiUpdateTable);
        }
        // RoleID is key position 1; RoleName is required but unkeyed.
        final HashMap<String, TableInfo.Column> _columnsGuestRole = new HashMap<String, TableInfo.Column>(2);
        _columnsGuestRole.put("RoleID", new TableInfo.Column("RoleID", "INTEGER", true, 1, null, 1));
        _columnsGuestRole.put("RoleName", new TableInfo.Column("RoleName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuestRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGuestRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGuestRole = new TableInfo("GuestRole", _columnsGuestRole, _foreignKeysGuestRole, _indicesGuestRole);
        final TableInfo _existingGuestRole = TableInfo.read(_db, "GuestRole");
        if (! _infoGuestRole.equals(_existingGuestRole)) {
          return new RoomOpenHelper.ValidationResult(false, "GuestRole(com.pelnelio.scm.application.data.database.entities.GuestRole).\n"
                  + " Expected:\n" + _infoGuestRole + "\n"
                  + " Found:\n" + _existingGuestRole);
        }
        // ControlName at position 1 and PropertyName at 2 follow their order in the composite key.
        final HashMap<String, TableInfo.Column> _columnsMobileValidations = new HashMap<String, TableInfo.Column>(3);
        _columnsMobileValidations.put("ControlName", new TableInfo.Column("ControlName", "TEXT", true, 1, null, 1));
        _columnsMobileValidations.put("PropertyName", new TableInfo.Column("PropertyName", "TEXT", true, 2, null, 1));
        _columnsMobileValidations.put("Value", new TableInfo.Column("Value", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMobileValidations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMobileValidations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMobileValidations = new TableInfo("MobileValidations", _columnsMobileValidations, _foreignKeysMobileValidations, _indicesMobileValidations);
        final TableInfo _existingMobileValidations = TableInfo.read(_db, "MobileValidations");
        if (! _infoMobileValidations.equals(_existingMobileValidations)) {
          return new RoomOpenHelper.ValidationResult(false, "MobileValidations(com.pelnelio.scm.application.data.database.entities.MobileValidationData).\n"
                  + " Expected:\n" + _infoMobileValidations + "\n"
                  + " Found:\n" + _existingMobileValidations);
        }
        // Key positions 1 to 4 go to ServiceIntegrationCode, HttpStatusCode, ReturnCode and
        // MessageIdentificationId. The other four columns carry 0, even though ServiceName is
        // declared first.
        final HashMap<String, TableInfo.Column> _columnsApiErrorMessage = new HashMap<String, TableInfo.Column>(8);
        _columnsApiErrorMessage.put("ServiceName", new TableInfo.Column("ServiceName", "TEXT", true, 0, null, 1));
        _columnsApiErrorMessage.put("ServiceIntegrationCode", new TableInfo.Column("ServiceIntegrationCode", "TEXT", true, 1, null, 1));
        _columnsApiErrorMessage.put("HttpStatusCode", new TableInfo.Column("HttpStatusCode", "TEXT", true, 2, null, 1));
        _columnsApiErrorMessage.put("Message", new TableInfo.Column("Message", "TEXT", true, 0, null, 1));
        _columnsApiErrorMessage.put("ReturnCode", new TableInfo.Column("ReturnCode", "TEXT", true, 3, null, 1));
        _columnsApiErrorMessage.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", true, 0, null, 1));
        _columnsApiErrorMessage.put("MessageIdentificationId", new TableInfo.Column("MessageIdentificationId", "INTEGER", true, 4, null, 1));
        _columnsApiErrorMessage.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiErrorMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiErrorMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiErrorMessage = new TableInfo("ApiErrorMessage", _columnsApiErrorMessage, _foreignKeysApiErrorMessage, _indicesApiErrorMessage);
        final TableInfo _existingApiErrorMessage = TableInfo.read(_db, "ApiErrorMessage");
        if (! _infoApiErrorMessage.equals(_existingApiErrorMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "ApiErrorMessage(com.pelnelio.scm.application.data.database.entities.ApiErrorMessageEntity).\n"
                  + " Expected:\n" + _infoApiErrorMessage + "\n"
                  + " Found:\n" + _existingApiErrorMessage);
        }
        // Page is the eighth column but the only key column, so it alone gets position 1.
        final HashMap<String, TableInfo.Column> _columnsBannerMessage = new HashMap<String, TableInfo.Column>(10);
        _columnsBannerMessage.put("MessageName", new TableInfo.Column("MessageName", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("ScheduledStartDateTime", new TableInfo.Column("ScheduledStartDateTime", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("ScheduledEndDateTime", new TableInfo.Column("ScheduledEndDateTime", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("Message", new TableInfo.Column("Message", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("IsDismissed", new TableInfo.Column("IsDismissed", "INTEGER", true, 0, null, 1));
        _columnsBannerMessage.put("UtilityId", new TableInfo.Column("UtilityId", "INTEGER", true, 0, null, 1));
        _columnsBannerMessage.put("bannerType", new TableInfo.Column("bannerType", "INTEGER", true, 0, null, 1));
        _columnsBannerMessage.put("Page", new TableInfo.Column("Page", "TEXT", true, 1, null, 1));
        _columnsBannerMessage.put("bgColor", new TableInfo.Column("bgColor", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("textColor", new TableInfo.Column("textColor", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerMessage = new TableInfo("BannerMessage", _columnsBannerMessage, _foreignKeysBannerMessage, _indicesBannerMessage);
        final TableInfo _existingBannerMessage = TableInfo.read(_db, "BannerMessage");
        if (! _infoBannerMessage.equals(_existingBannerMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "BannerMessage(com.pelnelio.scm.module.common.model.BannerMessage).\n"
                  + " Expected:\n" + _infoBannerMessage + "\n"
                  + " Found:\n" + _existingBannerMessage);
        }
        // Reached only when all seventeen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8e2dddd4fad1ae0cb882a0a9c1624ec8", "d2a614f33037f44ddc072c9becbe7425");
    // A null name gives an in-memory database, while a non-null context is required for the helper
    // to locate or create a database file.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Checked only after the callback is built, but before any helper exists, so no database is
    // touched when it throws.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The two false flags keep the file in the normal database directory and do not allow data
    // loss during corruption recovery.
    return new FrameworkSQLiteOpenHelper(_context, _name, _openCallback, false, false);
  }

  /**
   * Lists the tables whose writes can notify observers. No full-text shadow tables and no views
   * exist, so both maps are empty.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These seventeen names must match the created tables. A table left out here could still be
    // written, but its observers would never be told.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LabelTable","MasterUrlTable","MaintenanceTable","UtilityData","MetricSystemData","ReadRightRole","ThemeConfiguration","BannerURLInfo","OutagePolygonTheme","HideShowData","ServiceAddress","LogInUserTable","LastApiUpdateTable","GuestRole","MobileValidations","ApiErrorMessage","BannerMessage");
  }

  /**
   * Empties every table in one transaction, then checkpoints and, outside a transaction, vacuums.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries,
    // because the deletes and VACUUM below can take a while.
    super.assertNotMainThread();
    // Opening the writable database may trigger creation, migration or validation first if no
    // connection is open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The base-class transaction calls are used instead of calling _db directly, so the
      // invalidation tracker is told about the deletes when the transaction ends.
      super.beginTransaction();
      // No table declares foreign keys, so the delete order does not matter. DELETE leaves
      // SQLite's AUTOINCREMENT counters as they were, so new ids in MaintenanceTable,
      // MetricSystemData, BannerURLInfo and HideShowData carry on above the highest ones used
      // before the clear.
      _db.execSQL("DELETE FROM `LabelTable`");
      _db.execSQL("DELETE FROM `MasterUrlTable`");
      _db.execSQL("DELETE FROM `MaintenanceTable`");
      _db.execSQL("DELETE FROM `UtilityData`");
      _db.execSQL("DELETE FROM `MetricSystemData`");
      _db.execSQL("DELETE FROM `ReadRightRole`");
      _db.execSQL("DELETE FROM `ThemeConfiguration`");
      _db.execSQL("DELETE FROM `BannerURLInfo`");
      _db.execSQL("DELETE FROM `OutagePolygonTheme`");
      _db.execSQL("DELETE FROM `HideShowData`");
      _db.execSQL("DELETE FROM `ServiceAddress`");
      _db.execSQL("DELETE FROM `LogInUserTable`");
      _db.execSQL("DELETE FROM `LastApiUpdateTable`");
      _db.execSQL("DELETE FROM `GuestRole`");
      _db.execSQL("DELETE FROM `MobileValidations`");
      _db.execSQL("DELETE FROM `ApiErrorMessage`");
      _db.execSQL("DELETE FROM `BannerMessage`");
      // Reached only if all seventeen deletes succeeded. If any of them throws, this is skipped
      // and endTransaction rolls back every delete, leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful ran; being in finally,
      // it also runs when a delete throws.
      super.endTransaction();
      // Copies the write-ahead log into the main file; the query returns a cursor that is closed
      // at once. This runs even after a failed delete, and the original exception still propagates
      // afterward.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, inTransaction stays true and the file is not compacted on this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazily builds and caches one ValidationDaoImpl for the life of this database, so every caller
   * shares the same DAO. The other fifteen getters follow the same steps with their own field and
   * class.
   */
  @Override
  public ValidationStoreDao validationStoreDao() {
    // Fast path: once the field is set, callers return without taking the lock; the volatile field
    // makes this read see a fully built object.
    if (_validationStoreDao != null) {
      return _validationStoreDao;
    } else {
      // Every getter locks this same object, so first calls to different DAOs on different threads
      // wait for each other briefly.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and acquiring the lock; without it, two instances could be built and one
        // lost.
        if(_validationStoreDao == null) {
          _validationStoreDao = new ValidationDaoImpl(this);
        }
        return _validationStoreDao;
      }
    }
  }

  /**
   * Same lazy, locked build as validationStoreDao(); the shared instance is a LabelDao constructed
   * with this database.
   */
  @Override
  public LabelDataDao labelDataDao() {
    if (_labelDataDao != null) {
      return _labelDataDao;
    } else {
      synchronized(this) {
        if(_labelDataDao == null) {
          _labelDataDao = new LabelDao(this);
        }
        return _labelDataDao;
      }
    }
  }

  /**
   * Same pattern; all callers share one LoginUserDao built on first request.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new LoginUserDao(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same pattern; the cached object is a DataItemDao, created once with this database.
   */
  @Override
  public DataItemStoreDao dataItemStoreDao() {
    if (_dataItemStoreDao != null) {
      return _dataItemStoreDao;
    } else {
      synchronized(this) {
        if(_dataItemStoreDao == null) {
          _dataItemStoreDao = new DataItemDao(this);
        }
        return _dataItemStoreDao;
      }
    }
  }

  /**
   * Same pattern; one CacheDao is built on first call and returned from then on.
   */
  @Override
  public CacheStoreDao cacheStoreDao() {
    if (_cacheStoreDao != null) {
      return _cacheStoreDao;
    } else {
      synchronized(this) {
        if(_cacheStoreDao == null) {
          _cacheStoreDao = new CacheDao(this);
        }
        return _cacheStoreDao;
      }
    }
  }

  /**
   * Same pattern; one UtilityDataDaoImpl per database instance.
   */
  @Override
  public UtilityDataDao utilityDataDao() {
    if (_utilityDataDao != null) {
      return _utilityDataDao;
    } else {
      synchronized(this) {
        if(_utilityDataDao == null) {
          _utilityDataDao = new UtilityDataDaoImpl(this);
        }
        return _utilityDataDao;
      }
    }
  }

  /**
   * Same pattern; the cached MetricSystemDao is created once and reused.
   */
  @Override
  public MetricSystemStoreDao metricSystemStoreDao() {
    if (_metricSystemStoreDao != null) {
      return _metricSystemStoreDao;
    } else {
      synchronized(this) {
        if(_metricSystemStoreDao == null) {
          _metricSystemStoreDao = new MetricSystemDao(this);
        }
        return _metricSystemStoreDao;
      }
    }
  }

  /**
   * Same pattern; one ReadRightRoleDao is built under the lock on first call.
   */
  @Override
  public ReadRightRoleDataDao readRightRoleDataDao() {
    if (_readRightRoleDataDao != null) {
      return _readRightRoleDataDao;
    } else {
      synchronized(this) {
        if(_readRightRoleDataDao == null) {
          _readRightRoleDataDao = new ReadRightRoleDao(this);
        }
        return _readRightRoleDataDao;
      }
    }
  }

  /**
   * Same pattern; one ThemeConfigurationDaoImpl shared by all callers.
   */
  @Override
  public ThemeConfigurationDao themeConfigurationDao() {
    if (_themeConfigurationDao != null) {
      return _themeConfigurationDao;
    } else {
      synchronized(this) {
        if(_themeConfigurationDao == null) {
          _themeConfigurationDao = new ThemeConfigurationDaoImpl(this);
        }
        return _themeConfigurationDao;
      }
    }
  }

  /**
   * Same pattern; the BannerMessageDaoImpl is created once and cached in its volatile field.
   */
  @Override
  public BannerMessageDao bannerMessageDao() {
    if (_bannerMessageDao != null) {
      return _bannerMessageDao;
    } else {
      synchronized(this) {
        if(_bannerMessageDao == null) {
          _bannerMessageDao = new BannerMessageDaoImpl(this);
        }
        return _bannerMessageDao;
      }
    }
  }

  /**
   * Same pattern; the declared type is OutagePolygonDataDao, while the instance built once is an
   * OutagePolygonThemeDao.
   */
  @Override
  public OutagePolygonDataDao outagePolygonDataDao() {
    if (_outagePolygonDataDao != null) {
      return _outagePolygonDataDao;
    } else {
      synchronized(this) {
        if(_outagePolygonDataDao == null) {
          _outagePolygonDataDao = new OutagePolygonThemeDao(this);
        }
        return _outagePolygonDataDao;
      }
    }
  }

  /**
   * Same pattern; one HideShowDataDaoImpl per database instance.
   */
  @Override
  public HideShowDataDao hideShowDataDao() {
    if (_hideShowDataDao != null) {
      return _hideShowDataDao;
    } else {
      synchronized(this) {
        if(_hideShowDataDao == null) {
          _hideShowDataDao = new HideShowDataDaoImpl(this);
        }
        return _hideShowDataDao;
      }
    }
  }

  /**
   * Same pattern; one ServiceAddressDaoImpl is built on first request.
   */
  @Override
  public ServiceAddressDao serviceAddressDao() {
    if (_serviceAddressDao != null) {
      return _serviceAddressDao;
    } else {
      synchronized(this) {
        if(_serviceAddressDao == null) {
          _serviceAddressDao = new ServiceAddressDaoImpl(this);
        }
        return _serviceAddressDao;
      }
    }
  }

  /**
   * Same pattern; the GuestRoleDaoImpl is created once under the lock.
   */
  @Override
  public GuestRoleDao guestRoleDao() {
    if (_guestRoleDao != null) {
      return _guestRoleDao;
    } else {
      synchronized(this) {
        if(_guestRoleDao == null) {
          _guestRoleDao = new GuestRoleDaoImpl(this);
        }
        return _guestRoleDao;
      }
    }
  }

  /**
   * Same pattern; one MobileValidationRecordDaoImpl shared by every caller.
   */
  @Override
  public MobileValidationRecordDao mobileValidationRecordDao() {
    if (_mobileValidationRecordDao != null) {
      return _mobileValidationRecordDao;
    } else {
      synchronized(this) {
        if(_mobileValidationRecordDao == null) {
          _mobileValidationRecordDao = new MobileValidationRecordDaoImpl(this);
        }
        return _mobileValidationRecordDao;
      }
    }
  }

  /**
   * Same pattern; the ApiErrorMessageDaoImpl is built once and then read without locking.
   */
  @Override
  public ApiErrorMessageDao apiErrorMessageDao() {
    if (_apiErrorMessageDao != null) {
      return _apiErrorMessageDao;
    } else {
      synchronized(this) {
        if(_apiErrorMessageDao == null) {
          _apiErrorMessageDao = new ApiErrorMessageDaoImpl(this);
        }
        return _apiErrorMessageDao;
      }
    }
  }
}
