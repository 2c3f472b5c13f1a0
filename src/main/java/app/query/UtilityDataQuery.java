package app.query;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.UtilityDataDaoImpl;

import app.adapters.x;

import app.account2.AppSettings;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Loads the settings row for one utility id into AppSettings. Returns null when no row has that
 * UtilityId.
 */
public final class UtilityDataQuery implements Callable {
    public final int utilityId;

    public UtilityDataQuery(final int utilityId) {
        this.utilityId = utilityId;
    }

    @Override
    public final Object call() {
        final int utilityId = this.utilityId;
        final GlobalAccess instance = GlobalAccess.getInstance();
        m7.e_2.l(instance);
        final UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) instance.getDatabase().utilityDataDao();
        Objects.requireNonNull(utilityDataDao);
        // The 1 matches the single ? placeholder, which is bound to utilityId.
        final x acquire = x.i("SELECT * FROM UtilityData WHERE UtilityId = ?", 1);
        acquire.L(1, utilityId);
        utilityDataDao.database.b();
        final Cursor query = h1.c_2.a(utilityDataDao.database, acquire, false, null);
        // This stays null unless a first row is read below. If a read throws, the exception leaves
        // after the finally block, so a half-filled object never escapes.
        AppSettings settings = null;
        try {
            // All 74 columns are resolved by name before reading. A new column needs both a lookup
            // here and a setter call below, or its value is silently not loaded.
            final int columnIndexOrThrow = h1.b_2.a(query, "UtilityId");
            final int columnIndexOrThrow2 = h1.b_2.a(query, "Logo");
            final int columnIndexOrThrow3 = h1.b_2.a(query, "CopyRight");
            final int columnIndexOrThrow4 = h1.b_2.a(query, "CustomerServiceNumber");
            final int columnIndexOrThrow5 = h1.b_2.a(query, "CustomerServiceEmail");
            final int columnIndexOrThrow6 = h1.b_2.a(query, "BillingEnquiriesNumber");
            final int columnIndexOrThrow7 = h1.b_2.a(query, "BillingEnquiriesEmail");
            final int columnIndexOrThrow8 = h1.b_2.a(query, "Facebook");
            final int columnIndexOrThrow9 = h1.b_2.a(query, "Twitter");
            final int columnIndexOrThrow10 = h1.b_2.a(query, "Youtube");
            final int columnIndexOrThrow11 = h1.b_2.a(query, "LinkedIn");
            final int columnIndexOrThrow12 = h1.b_2.a(query, "MapId");
            final int columnIndexOrThrow13 = h1.b_2.a(query, "TwitterWidgetId");
            final int columnIndexOrThrow14 = h1.b_2.a(query, "RegistrationTermCond");
            final int columnIndexOrThrow15 = h1.b_2.a(query, "RegistrationPrivacyPol");
            final int columnIndexOrThrow16 = h1.b_2.a(query, "DefaultLoginPage");
            final int columnIndexOrThrow17 = h1.b_2.a(query, "CompareChartType");
            final int columnIndexOrThrow18 = h1.b_2.a(query, "ChartOrientation");
            final int columnIndexOrThrow19 = h1.b_2.a(query, "IsExternalPowerRateLink");
            final int columnIndexOrThrow20 = h1.b_2.a(query, "ExternalPowerRateLink");
            final int columnIndexOrThrow21 = h1.b_2.a(query, "IsExternalWaterRateLink");
            final int columnIndexOrThrow22 = h1.b_2.a(query, "ExternalWaterRateLink");
            final int columnIndexOrThrow23 = h1.b_2.a(query, "IsExternalGasRateLink");
            final int columnIndexOrThrow24 = h1.b_2.a(query, "ExternalGasRateLink");
            final int columnIndexOrThrow25 = h1.b_2.a(query, "IsExternalCrashLog");
            final int columnIndexOrThrow26 = h1.b_2.a(query, "EmailOption");
            final int columnIndexOrThrow27 = h1.b_2.a(query, "IsModernStyle");
            final int columnIndexOrThrow28 = h1.b_2.a(query, "MonthlyBudgetMaxLimit");
            final int columnIndexOrThrow29 = h1.b_2.a(query, "NetUsageInversion");
            final int columnIndexOrThrow30 = h1.b_2.a(query, "IMonthlyBudgetMaxLimit");
            final int columnIndexOrThrow31 = h1.b_2.a(query, "ShowDecimal");
            final int columnIndexOrThrow32 = h1.b_2.a(query, "UptoDecimalPlaces");
            final int columnIndexOrThrow33 = h1.b_2.a(query, "WaterAllocationUnit");
            final int columnIndexOrThrow34 = h1.b_2.a(query, "SolarDays");
            final int columnIndexOrThrow35 = h1.b_2.a(query, "CalendarOrBilling");
            final int columnIndexOrThrow36 = h1.b_2.a(query, "CopyRightES");
            final int columnIndexOrThrow37 = h1.b_2.a(query, "UtilityName");
            final int columnIndexOrThrow38 = h1.b_2.a(query, "TwillioSID");
            final int columnIndexOrThrow39 = h1.b_2.a(query, "TwillioToken");
            final int columnIndexOrThrow40 = h1.b_2.a(query, "FacebookClientID");
            final int columnIndexOrThrow41 = h1.b_2.a(query, "FacebookClientSecret");
            final int columnIndexOrThrow42 = h1.b_2.a(query, "TwitterConsumerKey");
            final int columnIndexOrThrow43 = h1.b_2.a(query, "TwitterConSumerSecret");
            final int columnIndexOrThrow44 = h1.b_2.a(query, "FacebookPageName");
            final int columnIndexOrThrow45 = h1.b_2.a(query, "TwitterScreenName");
            final int columnIndexOrThrow46 = h1.b_2.a(query, "InstagramUserId");
            final int columnIndexOrThrow47 = h1.b_2.a(query, "InstagramToken");
            final int columnIndexOrThrow48 = h1.b_2.a(query, "InstagramURL");
            final int columnIndexOrThrow49 = h1.b_2.a(query, "DefaultLatitude");
            final int columnIndexOrThrow50 = h1.b_2.a(query, "DefaultLongitude");
            final int columnIndexOrThrow51 = h1.b_2.a(query, "TwillioPhoneNo");
            final int columnIndexOrThrow52 = h1.b_2.a(query, "TwillioAppSid");
            final int columnIndexOrThrow53 = h1.b_2.a(query, "Latitude");
            final int columnIndexOrThrow54 = h1.b_2.a(query, "Longitude");
            final int columnIndexOrThrow55 = h1.b_2.a(query, "TemplateMasterID");
            final int columnIndexOrThrow56 = h1.b_2.a(query, "AMHTemplateTypeID");
            final int columnIndexOrThrow57 = h1.b_2.a(query, "AMHTemplateTypeName");
            final int columnIndexOrThrow58 = h1.b_2.a(query, "AMBTemplateTypeID");
            final int columnIndexOrThrow59 = h1.b_2.a(query, "AMBTemplateTypeName");
            final int columnIndexOrThrow60 = h1.b_2.a(query, "YoutubeKey");
            final int columnIndexOrThrow61 = h1.b_2.a(query, "Captcha");
            final int columnIndexOrThrow62 = h1.b_2.a(query, "IsExternalPaymentLink");
            final int columnIndexOrThrow63 = h1.b_2.a(query, "ExternalPaymentLink");
            final int columnIndexOrThrow64 = h1.b_2.a(query, "UploadURL");
            final int columnIndexOrThrow65 = h1.b_2.a(query, "DownloadURL");
            final int columnIndexOrThrow66 = h1.b_2.a(query, "PdfBillUrl");
            final int columnIndexOrThrow67 = h1.b_2.a(query, "FAQ");
            final int columnIndexOrThrow68 = h1.b_2.a(query, "HelpUrl");
            final int columnIndexOrThrow69 = h1.b_2.a(query, "CompanyUrl");
            final int columnIndexOrThrow70 = h1.b_2.a(query, "TermsAndCondition");
            final int columnIndexOrThrow71 = h1.b_2.a(query, "PrivacyPolicy");
            final int columnIndexOrThrow72 = h1.b_2.a(query, "GreenButtonUrl");
            final int columnIndexOrThrow73 = h1.b_2.a(query, "TimeOffset");
            final int columnIndexOrThrow74 = h1.b_2.a(query, "dashBoardBannerContent");
            // Only the first matching row is used. Duplicate UtilityId rows are ignored.
            if (query.moveToFirst()) {
                settings = new AppSettings();
                settings.setUtilityId(query.getInt(columnIndexOrThrow));
                settings.setLogo(query.getString(columnIndexOrThrow2));
                settings.setCopyRight(query.getString(columnIndexOrThrow3));
                settings.setCustomerServiceNumber(query.getString(columnIndexOrThrow4));
                settings.setCustomerServiceEmail(query.getString(columnIndexOrThrow5));
                settings.setBillingEnquiriesNumber(query.getString(columnIndexOrThrow6));
                settings.setBillingEnquiriesEmail(query.getString(columnIndexOrThrow7));
                settings.setFacebook(query.getString(columnIndexOrThrow8));
                settings.setTwitter(query.getString(columnIndexOrThrow9));
                settings.setYoutube(query.getString(columnIndexOrThrow10));
                settings.setLinkedIn(query.getString(columnIndexOrThrow11));
                // MapId, ChartOrientation, EmailOption, the two budget limits, UptoDecimalPlaces,
                // SolarDays, CalendarOrBilling and the template ids are read as ints. The rest of
                // the non-flag, non-coordinate columns are read as text.
                settings.setMapId(query.getInt(columnIndexOrThrow12));
                settings.setTwitterWidgetId(query.getString(columnIndexOrThrow13));
                settings.setRegistrationTermCond(query.getString(columnIndexOrThrow14));
                settings.setRegistrationPrivacyPol(query.getString(columnIndexOrThrow15));
                settings.setDefaultLoginPage(query.getString(columnIndexOrThrow16));
                settings.setCompareChartType(query.getString(columnIndexOrThrow17));
                settings.setChartOrientation(query.getInt(columnIndexOrThrow18));
                // Flags in this table are integers. Any non-zero value, for example 1 or 2,
                // becomes true, and only 0 becomes false. The same IsExternal*Link names in
                // LogInUserTable are read as strings by DbActionTask.
                settings.setIsExternalPowerRateLink(query.getInt(columnIndexOrThrow19) != 0);
                settings.setExternalPowerRateLink(query.getString(columnIndexOrThrow20));
                settings.setIsExternalWaterRateLink(query.getInt(columnIndexOrThrow21) != 0);
                settings.setExternalWaterRateLink(query.getString(columnIndexOrThrow22));
                settings.setIsExternalGasRateLink(query.getInt(columnIndexOrThrow23) != 0);
                settings.setExternalGasRateLink(query.getString(columnIndexOrThrow24));
                settings.setIsExternalCrashLog(query.getInt(columnIndexOrThrow25) != 0);
                settings.setEmailOption(query.getInt(columnIndexOrThrow26));
                settings.setIsModernStyle(query.getInt(columnIndexOrThrow27) != 0);
                settings.setMonthlyBudgetMaxLimit(query.getInt(columnIndexOrThrow28));
                settings.setNetUsageInversion(query.getInt(columnIndexOrThrow29) != 0);
                // IMonthlyBudgetMaxLimit is a separate column from MonthlyBudgetMaxLimit. Each is
                // read on its own.
                settings.setIMonthlyBudgetMaxLimit(query.getInt(columnIndexOrThrow30));
                settings.setShowDecimal(query.getInt(columnIndexOrThrow31) != 0);
                // UptoDecimalPlaces is an int here, while the user row in DbActionTask keeps a
                // column of the same name as text.
                settings.setUptoDecimalPlaces(query.getInt(columnIndexOrThrow32));
                settings.setWaterAllocationUnit(query.getString(columnIndexOrThrow33));
                settings.setSolarDays(query.getInt(columnIndexOrThrow34));
                settings.setCalendarOrBilling(query.getInt(columnIndexOrThrow35));
                settings.setCopyRightEs(query.getString(columnIndexOrThrow36));
                settings.setUtilityName(query.getString(columnIndexOrThrow37));
                settings.setTwillioSid(query.getString(columnIndexOrThrow38));
                settings.setTwillioToken(query.getString(columnIndexOrThrow39));
                settings.setFacebookClientId(query.getString(columnIndexOrThrow40));
                settings.setFacebookClientSecret(query.getString(columnIndexOrThrow41));
                settings.setTwitterConsumerKey(query.getString(columnIndexOrThrow42));
                settings.setTwitterConsumerSecret(query.getString(columnIndexOrThrow43));
                settings.setFacebookPageName(query.getString(columnIndexOrThrow44));
                settings.setTwitterScreenName(query.getString(columnIndexOrThrow45));
                settings.setInstagramUserId(query.getString(columnIndexOrThrow46));
                settings.setInstagramToken(query.getString(columnIndexOrThrow47));
                settings.setInstagramUrl(query.getString(columnIndexOrThrow48));
                // DefaultLatitude/DefaultLongitude and Latitude/Longitude are two distinct
                // coordinate pairs. Both are read with getDouble and set independently.
                settings.setDefaultLatitude(query.getDouble(columnIndexOrThrow49));
                settings.setDefaultLongitude(query.getDouble(columnIndexOrThrow50));
                settings.setTwillioPhoneNo(query.getString(columnIndexOrThrow51));
                settings.setTwillioAppSid(query.getString(columnIndexOrThrow52));
                settings.setLatitude(query.getDouble(columnIndexOrThrow53));
                settings.setLongitude(query.getDouble(columnIndexOrThrow54));
                settings.setTemplateMasterId(query.getInt(columnIndexOrThrow55));
                settings.setAmhTemplateTypeId(query.getInt(columnIndexOrThrow56));
                settings.setAmhTemplateTypeName(query.getString(columnIndexOrThrow57));
                settings.setAmbTemplateTypeId(query.getInt(columnIndexOrThrow58));
                settings.setAmbTemplateTypeName(query.getString(columnIndexOrThrow59));
                settings.setYoutubeKey(query.getString(columnIndexOrThrow60));
                settings.setCaptcha(query.getString(columnIndexOrThrow61));
                settings.setIsExternalPaymentLink(query.getInt(columnIndexOrThrow62) != 0);
                settings.setExternalPaymentLink(query.getString(columnIndexOrThrow63));
                settings.setUploadUrl(query.getString(columnIndexOrThrow64));
                settings.setDownloadUrl(query.getString(columnIndexOrThrow65));
                settings.setPdfBillUrl(query.getString(columnIndexOrThrow66));
                settings.setFaq(query.getString(columnIndexOrThrow67));
                settings.setHelpUrl(query.getString(columnIndexOrThrow68));
                settings.setCompanyUrl(query.getString(columnIndexOrThrow69));
                settings.setTermsAndCondition(query.getString(columnIndexOrThrow70));
                settings.setPrivacyPolicy(query.getString(columnIndexOrThrow71));
                settings.setGreenButtonUrl(query.getString(columnIndexOrThrow72));
                // TimeOffset stays text, as timeOffset does in the user row.
                settings.setTimeOffset(query.getString(columnIndexOrThrow73));
                settings.setDashBoardBannerContent(query.getString(columnIndexOrThrow74));
            }
        }
        finally {
            // close() and acquire.j() run whether a row was found, none was, or a read threw.
            query.close();
            acquire.j();
        }
        return settings;
    }
}
