package com.pelnelio.scm.application.data.database;

import android.content.Context;

import app.database.dao.ApiErrorMessageDao;
import dao.ApiErrorMessageDaoImpl;
import dao.BannerMessageDao;
import dao.BannerMessageDaoImpl;
import app.database.dao.CacheDao;
import dao.CacheStoreDao;
import app.database.dao.DataItemDao;
import dao.DataItemStoreDao;
import app.database.dao.GuestRoleDao;
import app.database.dao.GuestRoleDaoImpl;
import app.database.dao.HideShowDataDao;
import app.database.dao.HideShowDataDaoImpl;
import dao.LabelDao;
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
import app.database.dao.ValidationDao;
import dao.ValidationStoreDao;

import h1.d;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Database with 17 tables. The create step builds the tables, and the check step confirms the open
 * database still has the layout declared there. Each getter creates its DAO lazily, once per
 * instance of this class.
 */
@SuppressWarnings("ALL")
public final class SCMDatabase_Impl extends SCMDatabase {
  /**
   * Each DAO field starts null and is set on the first call to its getter. The fields are volatile
   * because the getters read them without holding the lock.
   */
  public volatile ValidationStoreDao _validationStoreDao;

  public volatile ApiErrorMessageDao _apiErrorMessageDao;

  public volatile LabelDataDao _labelDataDao;

  public volatile DataItemStoreDao _dataItemStoreDao;

  public volatile CacheStoreDao _cacheStoreDao;

  public volatile UtilityDataDao _utilityDataDao;

  public volatile MetricSystemStoreDao _metricSystemStoreDao;

  public volatile ReadRightRoleDataDao _readRightRoleDataDao;

  public volatile BannerMessageDao _bannerMessageDao;

  public volatile OutagePolygonDataDao _outagePolygonDataDao;

  public volatile HideShowDataDao _hideShowDataDao;

  public volatile ThemeConfigurationDao _themeConfigurationDao;

  public volatile UserDao _userDao;

  public volatile ServiceAddressDao _serviceAddressDao;

  public volatile MobileValidationRecordDao _mobileValidationRecordDao;

  public volatile GuestRoleDao _guestRoleDao;

  @Override
  public k1.b_2 d(f1.i_2 configuration) {
    // The first of the two strings passed after the callback body must equal the identity hash
    // that the create step inserts into room_master_table. If the table layout changes, change
    // both strings together.
    final f1.w_2 _openCallback = new f1.w_2(configuration, new f1.w_2.a_2(9) {
      @Override
      public void a(k1.a_2 _db) {
        // Each CREATE TABLE must agree column for column with the map built for the same table in
        // the check step. A difference in type, NOT NULL or primary key order makes that table
        // fail the check. LabelTable is keyed by (ControlId, LanguageCode), so it holds one row
        // per control per language. ControlGuId is not part of the key.
        _db.p("CREATE TABLE IF NOT EXISTS `LabelTable` (`ControlGuId` TEXT NOT NULL, `ControlId` TEXT NOT NULL, `ControlText` TEXT NOT NULL, `ControlTitle` TEXT NOT NULL, `ControlPlaceHolder` TEXT NOT NULL, `LanguageCode` TEXT NOT NULL, `ModuleGuId` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, `ErrorMessage` TEXT NOT NULL, PRIMARY KEY(`ControlId`, `LanguageCode`))");
        _db.p("CREATE TABLE IF NOT EXISTS `MasterUrlTable` (`MasterID` TEXT NOT NULL, `ServiceName` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, PRIMARY KEY(`MasterID`))");
        // maintenanceID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids and never
        // reuses one after a delete. The same holds for metricSystemId, bannerInfoId and FeatureId
        // below.
        _db.p("CREATE TABLE IF NOT EXISTS `MaintenanceTable` (`maintenanceID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MaintenanceDuration` INTEGER NOT NULL, `MaintenanceDate` TEXT NOT NULL, `MaintenanceDetail` TEXT NOT NULL, `Enabled` INTEGER NOT NULL, `Type` INTEGER NOT NULL, `StartDate` TEXT NOT NULL, `StartTime` TEXT NOT NULL, `EndDate` TEXT NOT NULL, `EndTime` TEXT NOT NULL, `Monday` INTEGER NOT NULL, `Tuesday` INTEGER NOT NULL, `Wednesday` INTEGER NOT NULL, `Thursday` INTEGER NOT NULL, `Friday` INTEGER NOT NULL, `Saturday` INTEGER NOT NULL, `Sunday` INTEGER NOT NULL)");
        // UtilityData is keyed by UtilityId alone, so it holds one row per utility. Every column
        // is NOT NULL, so a row must supply all 74 values.
        _db.p("CREATE TABLE IF NOT EXISTS `UtilityData` (`UtilityId` INTEGER NOT NULL, `Logo` TEXT NOT NULL, `CopyRight` TEXT NOT NULL, `CustomerServiceNumber` TEXT NOT NULL, `CustomerServiceEmail` TEXT NOT NULL, `BillingEnquiriesNumber` TEXT NOT NULL, `BillingEnquiriesEmail` TEXT NOT NULL, `Facebook` TEXT NOT NULL, `Twitter` TEXT NOT NULL, `Youtube` TEXT NOT NULL, `LinkedIn` TEXT NOT NULL, `MapId` INTEGER NOT NULL, `TwitterWidgetId` TEXT NOT NULL, `RegistrationTermCond` TEXT NOT NULL, `RegistrationPrivacyPol` TEXT NOT NULL, `DefaultLoginPage` TEXT NOT NULL, `CompareChartType` TEXT NOT NULL, `ChartOrientation` INTEGER NOT NULL, `IsExternalPowerRateLink` INTEGER NOT NULL, `ExternalPowerRateLink` TEXT NOT NULL, `IsExternalWaterRateLink` INTEGER NOT NULL, `ExternalWaterRateLink` TEXT NOT NULL, `IsExternalGasRateLink` INTEGER NOT NULL, `ExternalGasRateLink` TEXT NOT NULL, `IsExternalCrashLog` INTEGER NOT NULL, `EmailOption` INTEGER NOT NULL, `IsModernStyle` INTEGER NOT NULL, `MonthlyBudgetMaxLimit` INTEGER NOT NULL, `NetUsageInversion` INTEGER NOT NULL, `IMonthlyBudgetMaxLimit` INTEGER NOT NULL, `ShowDecimal` INTEGER NOT NULL, `UptoDecimalPlaces` INTEGER NOT NULL, `WaterAllocationUnit` TEXT NOT NULL, `SolarDays` INTEGER NOT NULL, `CalendarOrBilling` INTEGER NOT NULL, `CopyRightES` TEXT NOT NULL, `UtilityName` TEXT NOT NULL, `TwillioSID` TEXT NOT NULL, `TwillioToken` TEXT NOT NULL, `FacebookClientID` TEXT NOT NULL, `FacebookClientSecret` TEXT NOT NULL, `TwitterConsumerKey` TEXT NOT NULL, `TwitterConSumerSecret` TEXT NOT NULL, `FacebookPageName` TEXT NOT NULL, `TwitterScreenName` TEXT NOT NULL, `InstagramUserId` TEXT NOT NULL, `InstagramToken` TEXT NOT NULL, `InstagramURL` TEXT NOT NULL, `DefaultLatitude` REAL NOT NULL, `DefaultLongitude` REAL NOT NULL, `TwillioPhoneNo` TEXT NOT NULL, `TwillioAppSid` TEXT NOT NULL, `Latitude` REAL NOT NULL, `Longitude` REAL NOT NULL, `TemplateMasterID` INTEGER NOT NULL, `AMHTemplateTypeID` INTEGER NOT NULL, `AMHTemplateTypeName` TEXT NOT NULL, `AMBTemplateTypeID` INTEGER NOT NULL, `AMBTemplateTypeName` TEXT NOT NULL, `YoutubeKey` TEXT NOT NULL, `Captcha` TEXT NOT NULL, `IsExternalPaymentLink` INTEGER NOT NULL, `ExternalPaymentLink` TEXT NOT NULL, `UploadURL` TEXT NOT NULL, `DownloadURL` TEXT NOT NULL, `PdfBillUrl` TEXT NOT NULL, `FAQ` TEXT NOT NULL, `HelpUrl` TEXT NOT NULL, `CompanyUrl` TEXT NOT NULL, `TermsAndCondition` TEXT NOT NULL, `PrivacyPolicy` TEXT NOT NULL, `GreenButtonUrl` TEXT NOT NULL, `TimeOffset` TEXT NOT NULL, `dashBoardBannerContent` TEXT NOT NULL, PRIMARY KEY(`UtilityId`))");
        _db.p("CREATE TABLE IF NOT EXISTS `MetricSystemData` (`metricSystemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Key` TEXT NOT NULL, `Value` TEXT NOT NULL)");
        // The key (RoleID, RightName) lets a role hold each right at most once.
        _db.p("CREATE TABLE IF NOT EXISTS `ReadRightRole` (`RoleID` INTEGER NOT NULL, `RightName` TEXT NOT NULL, PRIMARY KEY(`RoleID`, `RightName`))");
        // ThemeConfiguration and OutagePolygonTheme have identical layouts but are separate
        // tables, each with its own check. Editing one statement does not change the other.
        _db.p("CREATE TABLE IF NOT EXISTS `ThemeConfiguration` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
        _db.p("CREATE TABLE IF NOT EXISTS `BannerURLInfo` (`bannerInfoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BannerContent` TEXT NOT NULL, `LinkURL` TEXT NOT NULL, `NavigationMode` INTEGER NOT NULL)");
        _db.p("CREATE TABLE IF NOT EXISTS `OutagePolygonTheme` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
        _db.p("CREATE TABLE IF NOT EXISTS `HideShowData` (`FeatureId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FeatureName` TEXT NOT NULL, `Status` INTEGER NOT NULL)");
        // The key lists accountNumber first and UtilityAccountNumber second, although the columns
        // are declared in the opposite order. The check follows key order, not column order.
        // Latitude and Longitude are TEXT here but REAL in UtilityData.
        _db.p("CREATE TABLE IF NOT EXISTS `ServiceAddress` (`DefaultPaymentType` TEXT NOT NULL, `CustomerTypeDesc` TEXT NOT NULL, `CustomerType` TEXT NOT NULL, `ElectricVehiclePlan` TEXT NOT NULL, `ElectricVehiclePlanid` TEXT NOT NULL, `GasPlanName` TEXT NOT NULL, `GasPlanId` TEXT NOT NULL, `WaterPlanName` TEXT NOT NULL, `WaterPlanId` TEXT NOT NULL, `PowerPlan` TEXT NOT NULL, `PowerPlanId` TEXT NOT NULL, `MeterType` TEXT NOT NULL, `UtilityAccountNumber` TEXT NOT NULL, `RoleId` INTEGER NOT NULL, `accountNumber` TEXT NOT NULL, `DefaultAccountNumber` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longitude` TEXT NOT NULL, `CustomerNumber` TEXT NOT NULL, `DefaultAddressId` TEXT NOT NULL, `AddressDetails` TEXT NOT NULL, `Address` TEXT NOT NULL, `AddressId` TEXT NOT NULL, `UserID` TEXT NOT NULL, `Country` TEXT NOT NULL, `cityname` TEXT NOT NULL, `ZipCode` TEXT NOT NULL, `IsDefaultAccount` INTEGER NOT NULL, `AccountNickName` TEXT NOT NULL, `NickName` TEXT NOT NULL, PRIMARY KEY(`accountNumber`, `UtilityAccountNumber`))");
        // Unlike the other tables, most columns here allow NULL. Only userId, AccountNumber,
        // isModernStyle and SSN are NOT NULL, and the check step mirrors exactly that set.
        _db.p("CREATE TABLE IF NOT EXISTS `LogInUserTable` (`userId` TEXT NOT NULL, `Name` TEXT, `Addressid` TEXT, `Address` TEXT, `UtilityPackages` TEXT, `SwipScreen` TEXT, `AccountNumber` TEXT NOT NULL, `TokenValue` TEXT, `MeterType` TEXT, `HomeInfoStatus` TEXT, `LanguageCode` TEXT, `LoginToken` TEXT, `SessionToken` TEXT, `isEnableHideShow` TEXT, `CustomerType` TEXT, `isShowGallon` TEXT, `isShowHCF` TEXT, `PaymentMode` TEXT, `EmailID` TEXT, `IsDefaultAccount` TEXT, `timeOffset` TEXT, `CityName` TEXT, `UtilityAccountNumber` TEXT, `timeZone` TEXT, `TemplateTypeId_HomeBusiness` TEXT, `CustomerNo` TEXT, `CustomerTypeDesc` TEXT, `DefaultPaymentType` TEXT, `AccountID` TEXT, `IsExternalPowerRateLink` TEXT, `IsExternalWaterRateLink` TEXT, `IsExternalGasRateLink` TEXT, `IsExternalPaymentLink` TEXT, `DashboardView` TEXT, `ThermostatVersion` TEXT, `ExternalPowerRateLink` TEXT, `ExternalWaterRateLink` TEXT, `ExternalGasRateLink` TEXT, `ExternalPaymentLink` TEXT, `roleId` TEXT, `isModernStyle` INTEGER NOT NULL, `FirstName` TEXT, `LastName` TEXT, `PrimeryContactNumber` TEXT, `AlternateContactNumber` TEXT, `UserName` TEXT, `SSN` TEXT NOT NULL, `PAYMENTCONFIG` TEXT, `ModuleId_HomeBusiness` TEXT, `UptoDecimalPlaces` TEXT, `IsCSRFirstLogin` TEXT, `StateName` TEXT, `CountryName` TEXT, PRIMARY KEY(`userId`, `AccountNumber`))");
        // LastApiUpdateTable allows NULL in LastUpdated, while MasterUrlTable above declares its
        // LastUpdated NOT NULL, although both tables are keyed by MasterID.
        _db.p("CREATE TABLE IF NOT EXISTS `LastApiUpdateTable` (`MasterID` TEXT NOT NULL, `LastUpdated` TEXT, PRIMARY KEY(`MasterID`))");
        _db.p("CREATE TABLE IF NOT EXISTS `GuestRole` (`RoleID` INTEGER NOT NULL, `RoleName` TEXT NOT NULL, PRIMARY KEY(`RoleID`))");
        // One Value is kept per (ControlName, PropertyName) pair.
        _db.p("CREATE TABLE IF NOT EXISTS `MobileValidations` (`ControlName` TEXT NOT NULL, `PropertyName` TEXT NOT NULL, `Value` TEXT NOT NULL, PRIMARY KEY(`ControlName`, `PropertyName`))");
        // The key has four parts: ServiceIntegrationCode, HttpStatusCode, ReturnCode and
        // MessageIdentificationId. LanguageCode is not part of it, so two rows that differ only in
        // language share the same key.
        _db.p("CREATE TABLE IF NOT EXISTS `ApiErrorMessage` (`ServiceName` TEXT NOT NULL, `ServiceIntegrationCode` TEXT NOT NULL, `HttpStatusCode` TEXT NOT NULL, `Message` TEXT NOT NULL, `ReturnCode` TEXT NOT NULL, `LanguageCode` TEXT NOT NULL, `MessageIdentificationId` INTEGER NOT NULL, `LastUpdated` TEXT NOT NULL, PRIMARY KEY(`ServiceIntegrationCode`, `HttpStatusCode`, `ReturnCode`, `MessageIdentificationId`))");
        // BannerMessage is keyed by Page alone, so the table holds at most one banner per page.
        _db.p("CREATE TABLE IF NOT EXISTS `BannerMessage` (`MessageName` TEXT NOT NULL, `ScheduledStartDateTime` TEXT NOT NULL, `ScheduledEndDateTime` TEXT NOT NULL, `Message` TEXT NOT NULL, `IsDismissed` INTEGER NOT NULL, `UtilityId` INTEGER NOT NULL, `bannerType` INTEGER NOT NULL, `Page` TEXT NOT NULL, `bgColor` TEXT NOT NULL, `textColor` TEXT NOT NULL, PRIMARY KEY(`Page`))");
        // room_master_table is created in the same step as the other tables, after all of them.
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id combined with INSERT OR REPLACE keeps exactly one row in room_master_table,
        // however often this runs. The hash written here must match the first hash passed when the
        // callback is built.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e2dddd4fad1ae0cb882a0a9c1624ec8')");
      }

      // Checks each table in turn against the layout declared in the create step. It returns true
      // with no message only when all 17 match. Each column entry mirrors its CREATE TABLE line:
      // name, declared type, whether NOT NULL applies, and the column's place in the primary key
      // (0 when the column is not part of the key).
      @Override
      public f1.w_2.b_2 b(k1.a_2 _db) {
        // The map's initial capacity equals the column count, 9 here, and each later table follows
        // the same pattern. ControlId is 1 and LanguageCode is 2, matching PRIMARY KEY(ControlId,
        // LanguageCode).
        final HashMap<String, d.a_2> _columnsLabelTable = new HashMap<String, d.a_2>(9);
        _columnsLabelTable.put("ControlGuId", new d.a_2("ControlGuId", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("ControlId", new d.a_2("ControlId", "TEXT", true, 1, null, 1));
        _columnsLabelTable.put("ControlText", new d.a_2("ControlText", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("ControlTitle", new d.a_2("ControlTitle", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("ControlPlaceHolder", new d.a_2("ControlPlaceHolder", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("LanguageCode", new d.a_2("LanguageCode", "TEXT", true, 2, null, 1));
        _columnsLabelTable.put("ModuleGuId", new d.a_2("ModuleGuId", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("LastUpdated", new d.a_2("LastUpdated", "TEXT", true, 0, null, 1));
        _columnsLabelTable.put("ErrorMessage", new d.a_2("ErrorMessage", "TEXT", true, 0, null, 1));
        // No table declares foreign keys or indices, so every table's sets start empty. Adding
        // either to a CREATE TABLE line needs a matching entry here, or the check fails.
        final HashSet<d.b_2> _foreignKeysLabelTable = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesLabelTable = new HashSet<d.d_2>(0);
        final d _infoLabelTable = new d("LabelTable", _columnsLabelTable, _foreignKeysLabelTable, _indicesLabelTable);
        // This is the layout read back from the open database for the same table name.
        final d _existingLabelTable = d.a(_db, "LabelTable");
        // The first table that differs ends the check with false. The message names the table and
        // its entity class and prints both the expected and found layouts. Tables after it are not
        // checked in that pass.
        if (! _infoLabelTable.equals(_existingLabelTable)) {
          return new f1.w_2.b_2(false, "LabelTable(com.pelnelio.scm.application.data.database.entities.LabelData).\n"
                  + " Expected:\n" + _infoLabelTable + "\n"
                  + " Found:\n" + _existingLabelTable);
        }
        final HashMap<String, d.a_2> _columnsMasterUrlTable = new HashMap<String, d.a_2>(3);
        _columnsMasterUrlTable.put("MasterID", new d.a_2("MasterID", "TEXT", true, 1, null, 1));
        _columnsMasterUrlTable.put("ServiceName", new d.a_2("ServiceName", "TEXT", true, 0, null, 1));
        _columnsMasterUrlTable.put("LastUpdated", new d.a_2("LastUpdated", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysMasterUrlTable = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesMasterUrlTable = new HashSet<d.d_2>(0);
        final d _infoMasterUrlTable = new d("MasterUrlTable", _columnsMasterUrlTable, _foreignKeysMasterUrlTable, _indicesMasterUrlTable);
        final d _existingMasterUrlTable = d.a(_db, "MasterUrlTable");
        if (! _infoMasterUrlTable.equals(_existingMasterUrlTable)) {
          return new f1.w_2.b_2(false, "MasterUrlTable(com.pelnelio.scm.application.data.database.entities.MasterData).\n"
                  + " Expected:\n" + _infoMasterUrlTable + "\n"
                  + " Found:\n" + _existingMasterUrlTable);
        }
        // There are 17 columns, and maintenanceID alone is the key, at position 1.
        final HashMap<String, d.a_2> _columnsMaintenanceTable = new HashMap<String, d.a_2>(17);
        _columnsMaintenanceTable.put("maintenanceID", new d.a_2("maintenanceID", "INTEGER", true, 1, null, 1));
        _columnsMaintenanceTable.put("MaintenanceDuration", new d.a_2("MaintenanceDuration", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("MaintenanceDate", new d.a_2("MaintenanceDate", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("MaintenanceDetail", new d.a_2("MaintenanceDetail", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("Enabled", new d.a_2("Enabled", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Type", new d.a_2("Type", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("StartDate", new d.a_2("StartDate", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("StartTime", new d.a_2("StartTime", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("EndDate", new d.a_2("EndDate", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("EndTime", new d.a_2("EndTime", "TEXT", true, 0, null, 1));
        _columnsMaintenanceTable.put("Monday", new d.a_2("Monday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Tuesday", new d.a_2("Tuesday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Wednesday", new d.a_2("Wednesday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Thursday", new d.a_2("Thursday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Friday", new d.a_2("Friday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Saturday", new d.a_2("Saturday", "INTEGER", true, 0, null, 1));
        _columnsMaintenanceTable.put("Sunday", new d.a_2("Sunday", "INTEGER", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysMaintenanceTable = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesMaintenanceTable = new HashSet<d.d_2>(0);
        final d _infoMaintenanceTable = new d("MaintenanceTable", _columnsMaintenanceTable, _foreignKeysMaintenanceTable, _indicesMaintenanceTable);
        final d _existingMaintenanceTable = d.a(_db, "MaintenanceTable");
        if (! _infoMaintenanceTable.equals(_existingMaintenanceTable)) {
          return new f1.w_2.b_2(false, "MaintenanceTable(com.pelnelio.scm.application.data.database.entities.MaintenanceDataEntity).\n"
                  + " Expected:\n" + _infoMaintenanceTable + "\n"
                  + " Found:\n" + _existingMaintenanceTable);
        }
        // Capacity 74 equals the column count. Latitude, Longitude and both Default coordinates
        // are expected as REAL, so storing them as TEXT would fail here.
        final HashMap<String, d.a_2> _columnsUtilityData = new HashMap<String, d.a_2>(74);
        _columnsUtilityData.put("UtilityId", new d.a_2("UtilityId", "INTEGER", true, 1, null, 1));
        _columnsUtilityData.put("Logo", new d.a_2("Logo", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CopyRight", new d.a_2("CopyRight", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CustomerServiceNumber", new d.a_2("CustomerServiceNumber", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CustomerServiceEmail", new d.a_2("CustomerServiceEmail", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("BillingEnquiriesNumber", new d.a_2("BillingEnquiriesNumber", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("BillingEnquiriesEmail", new d.a_2("BillingEnquiriesEmail", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Facebook", new d.a_2("Facebook", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Twitter", new d.a_2("Twitter", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Youtube", new d.a_2("Youtube", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("LinkedIn", new d.a_2("LinkedIn", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("MapId", new d.a_2("MapId", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("TwitterWidgetId", new d.a_2("TwitterWidgetId", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("RegistrationTermCond", new d.a_2("RegistrationTermCond", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("RegistrationPrivacyPol", new d.a_2("RegistrationPrivacyPol", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("DefaultLoginPage", new d.a_2("DefaultLoginPage", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CompareChartType", new d.a_2("CompareChartType", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("ChartOrientation", new d.a_2("ChartOrientation", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalPowerRateLink", new d.a_2("IsExternalPowerRateLink", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ExternalPowerRateLink", new d.a_2("ExternalPowerRateLink", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalWaterRateLink", new d.a_2("IsExternalWaterRateLink", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ExternalWaterRateLink", new d.a_2("ExternalWaterRateLink", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalGasRateLink", new d.a_2("IsExternalGasRateLink", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ExternalGasRateLink", new d.a_2("ExternalGasRateLink", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalCrashLog", new d.a_2("IsExternalCrashLog", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("EmailOption", new d.a_2("EmailOption", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("IsModernStyle", new d.a_2("IsModernStyle", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("MonthlyBudgetMaxLimit", new d.a_2("MonthlyBudgetMaxLimit", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("NetUsageInversion", new d.a_2("NetUsageInversion", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("IMonthlyBudgetMaxLimit", new d.a_2("IMonthlyBudgetMaxLimit", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ShowDecimal", new d.a_2("ShowDecimal", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("UptoDecimalPlaces", new d.a_2("UptoDecimalPlaces", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("WaterAllocationUnit", new d.a_2("WaterAllocationUnit", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("SolarDays", new d.a_2("SolarDays", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("CalendarOrBilling", new d.a_2("CalendarOrBilling", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("CopyRightES", new d.a_2("CopyRightES", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("UtilityName", new d.a_2("UtilityName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwillioSID", new d.a_2("TwillioSID", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwillioToken", new d.a_2("TwillioToken", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("FacebookClientID", new d.a_2("FacebookClientID", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("FacebookClientSecret", new d.a_2("FacebookClientSecret", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwitterConsumerKey", new d.a_2("TwitterConsumerKey", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwitterConSumerSecret", new d.a_2("TwitterConSumerSecret", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("FacebookPageName", new d.a_2("FacebookPageName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwitterScreenName", new d.a_2("TwitterScreenName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("InstagramUserId", new d.a_2("InstagramUserId", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("InstagramToken", new d.a_2("InstagramToken", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("InstagramURL", new d.a_2("InstagramURL", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("DefaultLatitude", new d.a_2("DefaultLatitude", "REAL", true, 0, null, 1));
        _columnsUtilityData.put("DefaultLongitude", new d.a_2("DefaultLongitude", "REAL", true, 0, null, 1));
        _columnsUtilityData.put("TwillioPhoneNo", new d.a_2("TwillioPhoneNo", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TwillioAppSid", new d.a_2("TwillioAppSid", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Latitude", new d.a_2("Latitude", "REAL", true, 0, null, 1));
        _columnsUtilityData.put("Longitude", new d.a_2("Longitude", "REAL", true, 0, null, 1));
        _columnsUtilityData.put("TemplateMasterID", new d.a_2("TemplateMasterID", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("AMHTemplateTypeID", new d.a_2("AMHTemplateTypeID", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("AMHTemplateTypeName", new d.a_2("AMHTemplateTypeName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("AMBTemplateTypeID", new d.a_2("AMBTemplateTypeID", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("AMBTemplateTypeName", new d.a_2("AMBTemplateTypeName", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("YoutubeKey", new d.a_2("YoutubeKey", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("Captcha", new d.a_2("Captcha", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("IsExternalPaymentLink", new d.a_2("IsExternalPaymentLink", "INTEGER", true, 0, null, 1));
        _columnsUtilityData.put("ExternalPaymentLink", new d.a_2("ExternalPaymentLink", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("UploadURL", new d.a_2("UploadURL", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("DownloadURL", new d.a_2("DownloadURL", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("PdfBillUrl", new d.a_2("PdfBillUrl", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("FAQ", new d.a_2("FAQ", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("HelpUrl", new d.a_2("HelpUrl", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("CompanyUrl", new d.a_2("CompanyUrl", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TermsAndCondition", new d.a_2("TermsAndCondition", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("PrivacyPolicy", new d.a_2("PrivacyPolicy", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("GreenButtonUrl", new d.a_2("GreenButtonUrl", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("TimeOffset", new d.a_2("TimeOffset", "TEXT", true, 0, null, 1));
        _columnsUtilityData.put("dashBoardBannerContent", new d.a_2("dashBoardBannerContent", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysUtilityData = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesUtilityData = new HashSet<d.d_2>(0);
        final d _infoUtilityData = new d("UtilityData", _columnsUtilityData, _foreignKeysUtilityData, _indicesUtilityData);
        final d _existingUtilityData = d.a(_db, "UtilityData");
        if (! _infoUtilityData.equals(_existingUtilityData)) {
          return new f1.w_2.b_2(false, "UtilityData(com.pelnelio.scm.application.data.database.entities.GetUtilityData).\n"
                  + " Expected:\n" + _infoUtilityData + "\n"
                  + " Found:\n" + _existingUtilityData);
        }
        final HashMap<String, d.a_2> _columnsMetricSystemData = new HashMap<String, d.a_2>(3);
        _columnsMetricSystemData.put("metricSystemId", new d.a_2("metricSystemId", "INTEGER", true, 1, null, 1));
        _columnsMetricSystemData.put("Key", new d.a_2("Key", "TEXT", true, 0, null, 1));
        _columnsMetricSystemData.put("Value", new d.a_2("Value", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysMetricSystemData = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesMetricSystemData = new HashSet<d.d_2>(0);
        final d _infoMetricSystemData = new d("MetricSystemData", _columnsMetricSystemData, _foreignKeysMetricSystemData, _indicesMetricSystemData);
        final d _existingMetricSystemData = d.a(_db, "MetricSystemData");
        if (! _infoMetricSystemData.equals(_existingMetricSystemData)) {
          return new f1.w_2.b_2(false, "MetricSystemData(com.pelnelio.scm.application.data.database.entities.GetMetricSystemData).\n"
                  + " Expected:\n" + _infoMetricSystemData + "\n"
                  + " Found:\n" + _existingMetricSystemData);
        }
        // RoleID is key position 1 and RightName is position 2, in the same order as the PRIMARY
        // KEY clause.
        final HashMap<String, d.a_2> _columnsReadRightRole = new HashMap<String, d.a_2>(2);
        _columnsReadRightRole.put("RoleID", new d.a_2("RoleID", "INTEGER", true, 1, null, 1));
        _columnsReadRightRole.put("RightName", new d.a_2("RightName", "TEXT", true, 2, null, 1));
        final HashSet<d.b_2> _foreignKeysReadRightRole = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesReadRightRole = new HashSet<d.d_2>(0);
        final d _infoReadRightRole = new d("ReadRightRole", _columnsReadRightRole, _foreignKeysReadRightRole, _indicesReadRightRole);
        final d _existingReadRightRole = d.a(_db, "ReadRightRole");
        if (! _infoReadRightRole.equals(_existingReadRightRole)) {
          return new f1.w_2.b_2(false, "ReadRightRole(com.pelnelio.scm.application.data.database.entities.GetReadRightRoleData).\n"
                  + " Expected:\n" + _infoReadRightRole + "\n"
                  + " Found:\n" + _existingReadRightRole);
        }
        final HashMap<String, d.a_2> _columnsThemeConfiguration = new HashMap<String, d.a_2>(5);
        _columnsThemeConfiguration.put("ConfigID", new d.a_2("ConfigID", "INTEGER", true, 1, null, 1));
        _columnsThemeConfiguration.put("UtilityID", new d.a_2("UtilityID", "INTEGER", true, 0, null, 1));
        _columnsThemeConfiguration.put("ModuleName", new d.a_2("ModuleName", "TEXT", true, 0, null, 1));
        _columnsThemeConfiguration.put("ConfigOption", new d.a_2("ConfigOption", "TEXT", true, 0, null, 1));
        _columnsThemeConfiguration.put("ConfigValue", new d.a_2("ConfigValue", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysThemeConfiguration = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesThemeConfiguration = new HashSet<d.d_2>(0);
        final d _infoThemeConfiguration = new d("ThemeConfiguration", _columnsThemeConfiguration, _foreignKeysThemeConfiguration, _indicesThemeConfiguration);
        final d _existingThemeConfiguration = d.a(_db, "ThemeConfiguration");
        if (! _infoThemeConfiguration.equals(_existingThemeConfiguration)) {
          return new f1.w_2.b_2(false, "ThemeConfiguration(com.pelnelio.scm.application.data.database.entities.GetThemeConfiguration).\n"
                  + " Expected:\n" + _infoThemeConfiguration + "\n"
                  + " Found:\n" + _existingThemeConfiguration);
        }
        final HashMap<String, d.a_2> _columnsBannerURLInfo = new HashMap<String, d.a_2>(4);
        _columnsBannerURLInfo.put("bannerInfoId", new d.a_2("bannerInfoId", "INTEGER", true, 1, null, 1));
        _columnsBannerURLInfo.put("BannerContent", new d.a_2("BannerContent", "TEXT", true, 0, null, 1));
        _columnsBannerURLInfo.put("LinkURL", new d.a_2("LinkURL", "TEXT", true, 0, null, 1));
        _columnsBannerURLInfo.put("NavigationMode", new d.a_2("NavigationMode", "INTEGER", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysBannerURLInfo = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesBannerURLInfo = new HashSet<d.d_2>(0);
        final d _infoBannerURLInfo = new d("BannerURLInfo", _columnsBannerURLInfo, _foreignKeysBannerURLInfo, _indicesBannerURLInfo);
        final d _existingBannerURLInfo = d.a(_db, "BannerURLInfo");
        if (! _infoBannerURLInfo.equals(_existingBannerURLInfo)) {
          return new f1.w_2.b_2(false, "BannerURLInfo(com.pelnelio.scm.application.data.database.entities.GetBannerURLInfo).\n"
                  + " Expected:\n" + _infoBannerURLInfo + "\n"
                  + " Found:\n" + _existingBannerURLInfo);
        }
        final HashMap<String, d.a_2> _columnsOutagePolygonTheme = new HashMap<String, d.a_2>(5);
        _columnsOutagePolygonTheme.put("ConfigID", new d.a_2("ConfigID", "INTEGER", true, 1, null, 1));
        _columnsOutagePolygonTheme.put("UtilityID", new d.a_2("UtilityID", "INTEGER", true, 0, null, 1));
        _columnsOutagePolygonTheme.put("ModuleName", new d.a_2("ModuleName", "TEXT", true, 0, null, 1));
        _columnsOutagePolygonTheme.put("ConfigOption", new d.a_2("ConfigOption", "TEXT", true, 0, null, 1));
        _columnsOutagePolygonTheme.put("ConfigValue", new d.a_2("ConfigValue", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysOutagePolygonTheme = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesOutagePolygonTheme = new HashSet<d.d_2>(0);
        final d _infoOutagePolygonTheme = new d("OutagePolygonTheme", _columnsOutagePolygonTheme, _foreignKeysOutagePolygonTheme, _indicesOutagePolygonTheme);
        final d _existingOutagePolygonTheme = d.a(_db, "OutagePolygonTheme");
        if (! _infoOutagePolygonTheme.equals(_existingOutagePolygonTheme)) {
          return new f1.w_2.b_2(false, "OutagePolygonTheme(com.pelnelio.scm.application.data.database.entities.OutagePolygonTheme).\n"
                  + " Expected:\n" + _infoOutagePolygonTheme + "\n"
                  + " Found:\n" + _existingOutagePolygonTheme);
        }
        final HashMap<String, d.a_2> _columnsHideShowData = new HashMap<String, d.a_2>(3);
        _columnsHideShowData.put("FeatureId", new d.a_2("FeatureId", "INTEGER", true, 1, null, 1));
        _columnsHideShowData.put("FeatureName", new d.a_2("FeatureName", "TEXT", true, 0, null, 1));
        _columnsHideShowData.put("Status", new d.a_2("Status", "INTEGER", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysHideShowData = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesHideShowData = new HashSet<d.d_2>(0);
        final d _infoHideShowData = new d("HideShowData", _columnsHideShowData, _foreignKeysHideShowData, _indicesHideShowData);
        final d _existingHideShowData = d.a(_db, "HideShowData");
        if (! _infoHideShowData.equals(_existingHideShowData)) {
          return new f1.w_2.b_2(false, "HideShowData(com.pelnelio.scm.application.data.database.entities.HideShowData).\n"
                  + " Expected:\n" + _infoHideShowData + "\n"
                  + " Found:\n" + _existingHideShowData);
        }
        // Capacity 30 equals the column count. accountNumber is key position 1 and
        // UtilityAccountNumber is position 2, although UtilityAccountNumber is put into the map
        // first. Map order does not matter, only the positions do.
        final HashMap<String, d.a_2> _columnsServiceAddress = new HashMap<String, d.a_2>(30);
        _columnsServiceAddress.put("DefaultPaymentType", new d.a_2("DefaultPaymentType", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("CustomerTypeDesc", new d.a_2("CustomerTypeDesc", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("CustomerType", new d.a_2("CustomerType", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("ElectricVehiclePlan", new d.a_2("ElectricVehiclePlan", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("ElectricVehiclePlanid", new d.a_2("ElectricVehiclePlanid", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("GasPlanName", new d.a_2("GasPlanName", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("GasPlanId", new d.a_2("GasPlanId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("WaterPlanName", new d.a_2("WaterPlanName", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("WaterPlanId", new d.a_2("WaterPlanId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("PowerPlan", new d.a_2("PowerPlan", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("PowerPlanId", new d.a_2("PowerPlanId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("MeterType", new d.a_2("MeterType", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("UtilityAccountNumber", new d.a_2("UtilityAccountNumber", "TEXT", true, 2, null, 1));
        _columnsServiceAddress.put("RoleId", new d.a_2("RoleId", "INTEGER", true, 0, null, 1));
        _columnsServiceAddress.put("accountNumber", new d.a_2("accountNumber", "TEXT", true, 1, null, 1));
        _columnsServiceAddress.put("DefaultAccountNumber", new d.a_2("DefaultAccountNumber", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("Latitude", new d.a_2("Latitude", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("Longitude", new d.a_2("Longitude", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("CustomerNumber", new d.a_2("CustomerNumber", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("DefaultAddressId", new d.a_2("DefaultAddressId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("AddressDetails", new d.a_2("AddressDetails", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("Address", new d.a_2("Address", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("AddressId", new d.a_2("AddressId", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("UserID", new d.a_2("UserID", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("Country", new d.a_2("Country", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("cityname", new d.a_2("cityname", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("ZipCode", new d.a_2("ZipCode", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("IsDefaultAccount", new d.a_2("IsDefaultAccount", "INTEGER", true, 0, null, 1));
        _columnsServiceAddress.put("AccountNickName", new d.a_2("AccountNickName", "TEXT", true, 0, null, 1));
        _columnsServiceAddress.put("NickName", new d.a_2("NickName", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysServiceAddress = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesServiceAddress = new HashSet<d.d_2>(0);
        final d _infoServiceAddress = new d("ServiceAddress", _columnsServiceAddress, _foreignKeysServiceAddress, _indicesServiceAddress);
        final d _existingServiceAddress = d.a(_db, "ServiceAddress");
        if (! _infoServiceAddress.equals(_existingServiceAddress)) {
          return new f1.w_2.b_2(false, "ServiceAddress(com.pelnelio.scm.application.data.database.entities.ServiceAddress).\n"
                  + " Expected:\n" + _infoServiceAddress + "\n"
                  + " Found:\n" + _existingServiceAddress);
        }
        // Capacity 53 equals the column count. Here the third argument is false for every column
        // that allows NULL, and true only for userId, AccountNumber, isModernStyle and SSN.
        final HashMap<String, d.a_2> _columnsLogInUserTable = new HashMap<String, d.a_2>(53);
        _columnsLogInUserTable.put("userId", new d.a_2("userId", "TEXT", true, 1, null, 1));
        _columnsLogInUserTable.put("Name", new d.a_2("Name", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("Addressid", new d.a_2("Addressid", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("Address", new d.a_2("Address", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("UtilityPackages", new d.a_2("UtilityPackages", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("SwipScreen", new d.a_2("SwipScreen", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("AccountNumber", new d.a_2("AccountNumber", "TEXT", true, 2, null, 1));
        _columnsLogInUserTable.put("TokenValue", new d.a_2("TokenValue", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("MeterType", new d.a_2("MeterType", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("HomeInfoStatus", new d.a_2("HomeInfoStatus", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("LanguageCode", new d.a_2("LanguageCode", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("LoginToken", new d.a_2("LoginToken", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("SessionToken", new d.a_2("SessionToken", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("isEnableHideShow", new d.a_2("isEnableHideShow", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CustomerType", new d.a_2("CustomerType", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("isShowGallon", new d.a_2("isShowGallon", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("isShowHCF", new d.a_2("isShowHCF", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("PaymentMode", new d.a_2("PaymentMode", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("EmailID", new d.a_2("EmailID", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsDefaultAccount", new d.a_2("IsDefaultAccount", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("timeOffset", new d.a_2("timeOffset", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CityName", new d.a_2("CityName", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("UtilityAccountNumber", new d.a_2("UtilityAccountNumber", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("timeZone", new d.a_2("timeZone", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("TemplateTypeId_HomeBusiness", new d.a_2("TemplateTypeId_HomeBusiness", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CustomerNo", new d.a_2("CustomerNo", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CustomerTypeDesc", new d.a_2("CustomerTypeDesc", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("DefaultPaymentType", new d.a_2("DefaultPaymentType", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("AccountID", new d.a_2("AccountID", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsExternalPowerRateLink", new d.a_2("IsExternalPowerRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsExternalWaterRateLink", new d.a_2("IsExternalWaterRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsExternalGasRateLink", new d.a_2("IsExternalGasRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsExternalPaymentLink", new d.a_2("IsExternalPaymentLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("DashboardView", new d.a_2("DashboardView", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ThermostatVersion", new d.a_2("ThermostatVersion", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ExternalPowerRateLink", new d.a_2("ExternalPowerRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ExternalWaterRateLink", new d.a_2("ExternalWaterRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ExternalGasRateLink", new d.a_2("ExternalGasRateLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ExternalPaymentLink", new d.a_2("ExternalPaymentLink", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("roleId", new d.a_2("roleId", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("isModernStyle", new d.a_2("isModernStyle", "INTEGER", true, 0, null, 1));
        _columnsLogInUserTable.put("FirstName", new d.a_2("FirstName", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("LastName", new d.a_2("LastName", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("PrimeryContactNumber", new d.a_2("PrimeryContactNumber", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("AlternateContactNumber", new d.a_2("AlternateContactNumber", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("UserName", new d.a_2("UserName", "TEXT", false, 0, null, 1));
        // SSN is NOT NULL even though nearly every other column here is nullable. A row without it
        // fails to insert, and the check expects true here.
        _columnsLogInUserTable.put("SSN", new d.a_2("SSN", "TEXT", true, 0, null, 1));
        _columnsLogInUserTable.put("PAYMENTCONFIG", new d.a_2("PAYMENTCONFIG", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("ModuleId_HomeBusiness", new d.a_2("ModuleId_HomeBusiness", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("UptoDecimalPlaces", new d.a_2("UptoDecimalPlaces", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("IsCSRFirstLogin", new d.a_2("IsCSRFirstLogin", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("StateName", new d.a_2("StateName", "TEXT", false, 0, null, 1));
        _columnsLogInUserTable.put("CountryName", new d.a_2("CountryName", "TEXT", false, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysLogInUserTable = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesLogInUserTable = new HashSet<d.d_2>(0);
        final d _infoLogInUserTable = new d("LogInUserTable", _columnsLogInUserTable, _foreignKeysLogInUserTable, _indicesLogInUserTable);
        final d _existingLogInUserTable = d.a(_db, "LogInUserTable");
        if (! _infoLogInUserTable.equals(_existingLogInUserTable)) {
          return new f1.w_2.b_2(false, "LogInUserTable(com.pelnelio.scm.module.login.model.LogInUser).\n"
                  + " Expected:\n" + _infoLogInUserTable + "\n"
                  + " Found:\n" + _existingLogInUserTable);
        }
        // LastUpdated is expected as nullable (false), unlike the LastUpdated column in
        // MasterUrlTable.
        final HashMap<String, d.a_2> _columnsLastApiUpdateTable = new HashMap<String, d.a_2>(2);
        _columnsLastApiUpdateTable.put("MasterID", new d.a_2("MasterID", "TEXT", true, 1, null, 1));
        _columnsLastApiUpdateTable.put("LastUpdated", new d.a_2("LastUpdated", "TEXT", false, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysLastApiUpdateTable = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesLastApiUpdateTable = new HashSet<d.d_2>(0);
        final d _infoLastApiUpdateTable = new d("LastApiUpdateTable", _columnsLastApiUpdateTable, _foreignKeysLastApiUpdateTable, _indicesLastApiUpdateTable);
        final d _existingLastApiUpdateTable = d.a(_db, "LastApiUpdateTable");
        if (! _infoLastApiUpdateTable.equals(_existingLastApiUpdateTable)) {
          return new f1.w_2.b_2(false, "LastApiUpdateTable(com.pelnelio.scm.application.data.database.entities.LastUpdatedApiData).\n"
                  + " Expected:\n" + _infoLastApiUpdateTable + "\n"
                  + " Found:\n" + _existingLastApiUpdateTable);
        }
        final HashMap<String, d.a_2> _columnsGuestRole = new HashMap<String, d.a_2>(2);
        _columnsGuestRole.put("RoleID", new d.a_2("RoleID", "INTEGER", true, 1, null, 1));
        _columnsGuestRole.put("RoleName", new d.a_2("RoleName", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysGuestRole = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesGuestRole = new HashSet<d.d_2>(0);
        final d _infoGuestRole = new d("GuestRole", _columnsGuestRole, _foreignKeysGuestRole, _indicesGuestRole);
        final d _existingGuestRole = d.a(_db, "GuestRole");
        if (! _infoGuestRole.equals(_existingGuestRole)) {
          return new f1.w_2.b_2(false, "GuestRole(com.pelnelio.scm.application.data.database.entities.GuestRole).\n"
                  + " Expected:\n" + _infoGuestRole + "\n"
                  + " Found:\n" + _existingGuestRole);
        }
        final HashMap<String, d.a_2> _columnsMobileValidations = new HashMap<String, d.a_2>(3);
        _columnsMobileValidations.put("ControlName", new d.a_2("ControlName", "TEXT", true, 1, null, 1));
        _columnsMobileValidations.put("PropertyName", new d.a_2("PropertyName", "TEXT", true, 2, null, 1));
        _columnsMobileValidations.put("Value", new d.a_2("Value", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysMobileValidations = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesMobileValidations = new HashSet<d.d_2>(0);
        final d _infoMobileValidations = new d("MobileValidations", _columnsMobileValidations, _foreignKeysMobileValidations, _indicesMobileValidations);
        final d _existingMobileValidations = d.a(_db, "MobileValidations");
        if (! _infoMobileValidations.equals(_existingMobileValidations)) {
          return new f1.w_2.b_2(false, "MobileValidations(com.pelnelio.scm.application.data.database.entities.MobileValidationData).\n"
                  + " Expected:\n" + _infoMobileValidations + "\n"
                  + " Found:\n" + _existingMobileValidations);
        }
        // Capacity 8 equals the column count. The four key parts take positions 1 to 4 in the
        // order of the PRIMARY KEY clause, not the order they are put into the map.
        final HashMap<String, d.a_2> _columnsApiErrorMessage = new HashMap<String, d.a_2>(8);
        _columnsApiErrorMessage.put("ServiceName", new d.a_2("ServiceName", "TEXT", true, 0, null, 1));
        _columnsApiErrorMessage.put("ServiceIntegrationCode", new d.a_2("ServiceIntegrationCode", "TEXT", true, 1, null, 1));
        _columnsApiErrorMessage.put("HttpStatusCode", new d.a_2("HttpStatusCode", "TEXT", true, 2, null, 1));
        _columnsApiErrorMessage.put("Message", new d.a_2("Message", "TEXT", true, 0, null, 1));
        _columnsApiErrorMessage.put("ReturnCode", new d.a_2("ReturnCode", "TEXT", true, 3, null, 1));
        _columnsApiErrorMessage.put("LanguageCode", new d.a_2("LanguageCode", "TEXT", true, 0, null, 1));
        // MessageIdentificationId is the last key part and the only INTEGER in the key; the other
        // three are TEXT.
        _columnsApiErrorMessage.put("MessageIdentificationId", new d.a_2("MessageIdentificationId", "INTEGER", true, 4, null, 1));
        _columnsApiErrorMessage.put("LastUpdated", new d.a_2("LastUpdated", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysApiErrorMessage = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesApiErrorMessage = new HashSet<d.d_2>(0);
        final d _infoApiErrorMessage = new d("ApiErrorMessage", _columnsApiErrorMessage, _foreignKeysApiErrorMessage, _indicesApiErrorMessage);
        final d _existingApiErrorMessage = d.a(_db, "ApiErrorMessage");
        if (! _infoApiErrorMessage.equals(_existingApiErrorMessage)) {
          return new f1.w_2.b_2(false, "ApiErrorMessage(com.pelnelio.scm.application.data.database.entities.ApiErrorMessageEntity).\n"
                  + " Expected:\n" + _infoApiErrorMessage + "\n"
                  + " Found:\n" + _existingApiErrorMessage);
        }
        final HashMap<String, d.a_2> _columnsBannerMessage = new HashMap<String, d.a_2>(10);
        _columnsBannerMessage.put("MessageName", new d.a_2("MessageName", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("ScheduledStartDateTime", new d.a_2("ScheduledStartDateTime", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("ScheduledEndDateTime", new d.a_2("ScheduledEndDateTime", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("Message", new d.a_2("Message", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("IsDismissed", new d.a_2("IsDismissed", "INTEGER", true, 0, null, 1));
        _columnsBannerMessage.put("UtilityId", new d.a_2("UtilityId", "INTEGER", true, 0, null, 1));
        _columnsBannerMessage.put("bannerType", new d.a_2("bannerType", "INTEGER", true, 0, null, 1));
        // Page is the only key column, at position 1. All other columns stay at 0.
        _columnsBannerMessage.put("Page", new d.a_2("Page", "TEXT", true, 1, null, 1));
        _columnsBannerMessage.put("bgColor", new d.a_2("bgColor", "TEXT", true, 0, null, 1));
        _columnsBannerMessage.put("textColor", new d.a_2("textColor", "TEXT", true, 0, null, 1));
        final HashSet<d.b_2> _foreignKeysBannerMessage = new HashSet<d.b_2>(0);
        final HashSet<d.d_2> _indicesBannerMessage = new HashSet<d.d_2>(0);
        final d _infoBannerMessage = new d("BannerMessage", _columnsBannerMessage, _foreignKeysBannerMessage, _indicesBannerMessage);
        final d _existingBannerMessage = d.a(_db, "BannerMessage");
        if (! _infoBannerMessage.equals(_existingBannerMessage)) {
          return new f1.w_2.b_2(false, "BannerMessage(com.pelnelio.scm.module.common.model.BannerMessage).\n"
                  + " Expected:\n" + _infoBannerMessage + "\n"
                  + " Found:\n" + _existingBannerMessage);
        }
        // Reached only when all 17 tables match.
        return new f1.w_2.b_2(true, null);
      }
    }, "8e2dddd4fad1ae0cb882a0a9c1624ec8", "d2a614f33037f44ddc072c9becbe7425");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected with IllegalArgumentException before the helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new l1.b_2(_context, _name, _openCallback, false);
  }

  @Override
  public f1.o_2 c() {
    // No shadow tables or views are declared, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names match the 17 tables built in the create step. Keep the two lists in step when a
    // table is added or removed.
    return new f1.o_2(this, _shadowTablesMap, _viewTables, "LabelTable","MasterUrlTable","MaintenanceTable","UtilityData","MetricSystemData","ReadRightRole","ThemeConfiguration","BannerURLInfo","OutagePolygonTheme","HideShowData","ServiceAddress","LogInUserTable","LastApiUpdateTable","GuestRole","MobileValidations","ApiErrorMessage","BannerMessage");
  }

  /**
   * Creates the DAO once per instance of this class. The unlocked read returns quickly once the
   * field is set. The second null check inside the lock stops two threads that both saw null from
   * building two instances. volatile makes a reference set inside the lock visible to readers
   * outside it.
   */
  @Override
  public ValidationStoreDao validationStoreDao() {
    if (_validationStoreDao != null) {
      return _validationStoreDao;
    } else {
      // The lock is this database object, shared by every getter, so creating one DAO briefly
      // blocks the first creation of any other.
      synchronized(this) {
        if(_validationStoreDao == null) {
          _validationStoreDao = new ValidationDao(this);
        }
        return _validationStoreDao;
      }
    }
  }

  /**
   * Same lazy, double-checked creation as validationStoreDao. The field is typed LabelDataDao and
   * holds a LabelDao.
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
   * Same lazy creation. The UserDao field holds a LoginUserDao.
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
   * Same lazy creation. The DataItemStoreDao field holds a DataItemDao.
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
   * Same lazy creation. The CacheStoreDao field holds a CacheDao.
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
   * Same lazy creation, returning a single UtilityDataDaoImpl per instance of this class.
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
   * Same lazy creation. The MetricSystemStoreDao field holds a MetricSystemDao.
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
   * Same lazy creation. The ReadRightRoleDataDao field holds a ReadRightRoleDao.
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
   * Same lazy creation, returning a single ThemeConfigurationDaoImpl per instance of this class.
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
   * Same lazy creation, returning a single BannerMessageDaoImpl per instance of this class.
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
   * Same lazy creation. The OutagePolygonDataDao field holds an OutagePolygonThemeDao.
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
   * Same lazy creation, returning a single HideShowDataDaoImpl per instance of this class.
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
   * Same lazy creation, returning a single ServiceAddressDaoImpl per instance of this class.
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
   * Same lazy creation, returning a single GuestRoleDaoImpl per instance of this class.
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
   * Same lazy creation, returning a single MobileValidationRecordDaoImpl per instance of this
   * class.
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
   * Same lazy creation, returning a single ApiErrorMessageDaoImpl per instance of this class.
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
