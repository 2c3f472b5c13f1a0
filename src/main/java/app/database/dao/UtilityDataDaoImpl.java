/*
 * Saves one AppSettings object as a row of the UtilityData table, which holds the values read by
 * the getters below: contact details, links, chart and budget options, map coordinates, template
 * identifiers and identifiers for outside services. The constructor builds an insertion adapter on
 * the given Room database. That adapter's single INSERT OR REPLACE names seventy-four columns, and
 * bind walks the getters in that same order. Text values may be NULL, while integers, doubles and
 * boolean flags are always bound as values.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.AppSettings;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UtilityDataDaoImpl implements UtilityDataDao {
  /**
   * Database on which the insertion statement is compiled.
   */
  public final RoomDatabase __db;

  /**
   * Adapter that turns one AppSettings into one UtilityData row. Its query and its bind method
   * must list the columns in the same order.
   */
  public final EntityInsertionAdapter<AppSettings> __insertionAdapterOfAppSettings;

  /**
   * Building the adapter runs no SQL; the statement is compiled and executed only when the adapter
   * is used.
   */
  public UtilityDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppSettings = new EntityInsertionAdapter<AppSettings>(__db) {
      @Override
      public String createQuery() {
        // Seventy-four column names and seventy-four placeholders. Adding a setting means adding a
        // name, a ? and a bind call at the matching position. Otherwise SQLite rejects the
        // statement, or values are stored in the wrong columns.
        return "INSERT OR REPLACE INTO `UtilityData` (`UtilityId`,`Logo`,`CopyRight`,`CustomerServiceNumber`,`CustomerServiceEmail`,`BillingEnquiriesNumber`,`BillingEnquiriesEmail`,`Facebook`,`Twitter`,`Youtube`,`LinkedIn`,`MapId`,`TwitterWidgetId`,`RegistrationTermCond`,`RegistrationPrivacyPol`,`DefaultLoginPage`,`CompareChartType`,`ChartOrientation`,`IsExternalPowerRateLink`,`ExternalPowerRateLink`,`IsExternalWaterRateLink`,`ExternalWaterRateLink`,`IsExternalGasRateLink`,`ExternalGasRateLink`,`IsExternalCrashLog`,`EmailOption`,`IsModernStyle`,`MonthlyBudgetMaxLimit`,`NetUsageInversion`,`IMonthlyBudgetMaxLimit`,`ShowDecimal`,`UptoDecimalPlaces`,`WaterAllocationUnit`,`SolarDays`,`CalendarOrBilling`,`CopyRightES`,`UtilityName`,`TwillioSID`,`TwillioToken`,`FacebookClientID`,`FacebookClientSecret`,`TwitterConsumerKey`,`TwitterConSumerSecret`,`FacebookPageName`,`TwitterScreenName`,`InstagramUserId`,`InstagramToken`,`InstagramURL`,`DefaultLatitude`,`DefaultLongitude`,`TwillioPhoneNo`,`TwillioAppSid`,`Latitude`,`Longitude`,`TemplateMasterID`,`AMHTemplateTypeID`,`AMHTemplateTypeName`,`AMBTemplateTypeID`,`AMBTemplateTypeName`,`YoutubeKey`,`Captcha`,`IsExternalPaymentLink`,`ExternalPaymentLink`,`UploadURL`,`DownloadURL`,`PdfBillUrl`,`FAQ`,`HelpUrl`,`CompanyUrl`,`TermsAndCondition`,`PrivacyPolicy`,`GreenButtonUrl`,`TimeOffset`,`dashBoardBannerContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs once for each inserted AppSettings and only fills the placeholders. A text getter
      // that returns null binds SQL NULL; every other type is bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppSettings value) {
        // UtilityId comes first and is cast to long, so it is never bound as NULL.
        stmt.bindLong(1, (long) (value.getUtilityId()));
        if (value.getLogo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogo());
        }
        if (value.getCopyRight() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCopyRight());
        }
        if (value.getCustomerServiceNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomerServiceNumber());
        }
        if (value.getCustomerServiceEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCustomerServiceEmail());
        }
        if (value.getBillingEnquiriesNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBillingEnquiriesNumber());
        }
        if (value.getBillingEnquiriesEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBillingEnquiriesEmail());
        }
        // The four social link columns are plain text, and each null getter result becomes NULL
        // independently of the others.
        if (value.getFacebook() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFacebook());
        }
        if (value.getTwitter() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTwitter());
        }
        if (value.getYoutube() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYoutube());
        }
        if (value.getLinkedIn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLinkedIn());
        }
        // MapId is numeric and cast to long, so it is stored as a number and never as NULL,
        // breaking the run of text columns around it.
        stmt.bindLong(12, (long) (value.getMapId()));
        if (value.getTwitterWidgetId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTwitterWidgetId());
        }
        if (value.getRegistrationTermCond() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRegistrationTermCond());
        }
        if (value.getRegistrationPrivacyPol() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRegistrationPrivacyPol());
        }
        if (value.getDefaultLoginPage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDefaultLoginPage());
        }
        if (value.getCompareChartType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCompareChartType());
        }
        // ChartOrientation is stored as the number the getter returns, with no mapping in between;
        // for example, 1 is stored as 1.
        stmt.bindLong(18, (long) (value.getChartOrientation()));
        // Each external rate link is a flag plus a text link. The flag binds 1 when enabled and 0
        // otherwise, and the link is bound separately, so a disabled flag with a stored link keeps
        // both values.
        final int _tmp = value.isExternalPowerRateLinkEnabled() ? 1 : 0;
        stmt.bindLong(19, (long) (_tmp));
        if (value.getExternalPowerRateLink() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getExternalPowerRateLink());
        }
        final int _tmp_1 = value.isExternalWaterRateLinkEnabled() ? 1 : 0;
        stmt.bindLong(21, (long) (_tmp_1));
        if (value.getExternalWaterRateLink() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getExternalWaterRateLink());
        }
        final int _tmp_2 = value.isExternalGasRateLinkEnabled() ? 1 : 0;
        stmt.bindLong(23, (long) (_tmp_2));
        if (value.getExternalGasRateLink() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getExternalGasRateLink());
        }
        // IsExternalCrashLog has a flag but no matching link column, so binding goes straight on
        // to EmailOption.
        final int _tmp_3 = value.isExternalCrashLogEnabled() ? 1 : 0;
        stmt.bindLong(25, (long) (_tmp_3));
        stmt.bindLong(26, (long) (value.getEmailOption()));
        // isModernStyle and isNetUsageInversion are booleans stored as 1 or 0 in IsModernStyle and
        // NetUsageInversion.
        final int _tmp_4 = value.isModernStyle() ? 1 : 0;
        stmt.bindLong(27, (long) (_tmp_4));
        // MonthlyBudgetMaxLimit and IMonthlyBudgetMaxLimit are two separate numeric columns,
        // filled from getMonthlyBudgetMaxLimit and getIMonthlyBudgetMaxLimit respectively.
        stmt.bindLong(28, (long) (value.getMonthlyBudgetMaxLimit()));
        final int _tmp_5 = value.isNetUsageInversion() ? 1 : 0;
        stmt.bindLong(29, (long) (_tmp_5));
        stmt.bindLong(30, (long) (value.getIMonthlyBudgetMaxLimit()));
        // ShowDecimal is stored as 1 or 0, and UptoDecimalPlaces is stored as a separate number. A
        // row can therefore hold, for example, ShowDecimal 0 alongside UptoDecimalPlaces 2.
        final int _tmp_6 = value.isShowDecimal() ? 1 : 0;
        stmt.bindLong(31, (long) (_tmp_6));
        stmt.bindLong(32, (long) (value.getUptoDecimalPlaces()));
        if (value.getWaterAllocationUnit() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getWaterAllocationUnit());
        }
        // SolarDays and CalendarOrBilling are numeric, cast to long and never bound as NULL.
        stmt.bindLong(34, (long) (value.getSolarDays()));
        stmt.bindLong(35, (long) (value.getCalendarOrBilling()));
        if (value.getCopyRightEs() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getCopyRightEs());
        }
        if (value.getUtilityName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getUtilityName());
        }
        // Placeholders 38 to 48 are all text with the same null check, and each value is stored as
        // given.
        if (value.getTwillioSid() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getTwillioSid());
        }
        if (value.getTwillioToken() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTwillioToken());
        }
        if (value.getFacebookClientId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getFacebookClientId());
        }
        if (value.getFacebookClientSecret() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getFacebookClientSecret());
        }
        if (value.getTwitterConsumerKey() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getTwitterConsumerKey());
        }
        if (value.getTwitterConsumerSecret() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getTwitterConsumerSecret());
        }
        if (value.getFacebookPageName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getFacebookPageName());
        }
        if (value.getTwitterScreenName() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getTwitterScreenName());
        }
        if (value.getInstagramUserId() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getInstagramUserId());
        }
        if (value.getInstagramToken() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getInstagramToken());
        }
        if (value.getInstagramUrl() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getInstagramUrl());
        }
        // Default and current coordinates go through bindDouble, so they are stored as REAL values
        // and never bound as NULL; for example, 40.5 is stored as 40.5. ServiceAddress stores its
        // coordinates as text instead.
        stmt.bindDouble(49, value.getDefaultLatitude());
        stmt.bindDouble(50, value.getDefaultLongitude());
        if (value.getTwillioPhoneNo() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getTwillioPhoneNo());
        }
        if (value.getTwillioAppSid() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getTwillioAppSid());
        }
        stmt.bindDouble(53, value.getLatitude());
        stmt.bindDouble(54, value.getLongitude());
        // Template identifiers are cast to long, while the template type names are text that may
        // be NULL.
        stmt.bindLong(55, (long) (value.getTemplateMasterId()));
        stmt.bindLong(56, (long) (value.getAmhTemplateTypeId()));
        if (value.getAmhTemplateTypeName() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getAmhTemplateTypeName());
        }
        stmt.bindLong(58, (long) (value.getAmbTemplateTypeId()));
        if (value.getAmbTemplateTypeName() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getAmbTemplateTypeName());
        }
        if (value.getYoutubeKey() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getYoutubeKey());
        }
        if (value.getCaptcha() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getCaptcha());
        }
        // ExternalPaymentLink follows the same flag-then-link pattern: true binds 1 to
        // IsExternalPaymentLink, and false binds 0.
        final int _tmp_7 = value.isExternalPaymentLinkEnabled() ? 1 : 0;
        stmt.bindLong(62, (long) (_tmp_7));
        if (value.getExternalPaymentLink() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getExternalPaymentLink());
        }
        // The URL and page columns, from UploadURL through GreenButtonUrl, are stored as text and
        // each may be NULL.
        if (value.getUploadUrl() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getUploadUrl());
        }
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getDownloadUrl());
        }
        if (value.getPdfBillUrl() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getPdfBillUrl());
        }
        if (value.getFaq() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getFaq());
        }
        if (value.getHelpUrl() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getHelpUrl());
        }
        if (value.getCompanyUrl() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getCompanyUrl());
        }
        if (value.getTermsAndCondition() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getTermsAndCondition());
        }
        if (value.getPrivacyPolicy() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getPrivacyPolicy());
        }
        if (value.getGreenButtonUrl() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getGreenButtonUrl());
        }
        // TimeOffset is bound as text, not as a number, so it keeps whatever format the getter
        // returns.
        if (value.getTimeOffset() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getTimeOffset());
        }
        // The last placeholder, 74, takes the dashboard banner content. Any new column appended to
        // the query needs its bind call placed after this one.
        if (value.getDashBoardBannerContent() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getDashBoardBannerContent());
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}
