/*
 * Loads the UtilityData row whose UtilityId matches the constructor argument and copies all 74 of
 * its columns into a new AppSettings, returning null when no row matches. Each call fetches the
 * database from the GlobalAccess singleton, binds the id into a pooled query and resolves every
 * column index up front. It then maps only the first row and releases the cursor and query in
 * finally. Each column is read with the getter matching its setter: strings, ints, doubles, and
 * ints turned into booleans for the flag columns.
 */
package app.query;

import kotlin.jvm.internal.Intrinsics;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.UtilityDataDaoImpl;

import app.account2.AppSettings;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * This implements the raw Callable, so call() returns Object; callers must cast the result to
 * AppSettings and handle null.
 */
public final class UtilityDataQuery implements Callable {
    /**
     * The id to look up is fixed at construction. It is not range-checked, so an id with no row
     * just yields null.
     */
    public final int utilityId;

    public UtilityDataQuery(final int utilityId) {
        this.utilityId = utilityId;
    }

    @Override
    public final Object call() {
        final int utilityId = this.utilityId;
        final GlobalAccess instance = GlobalAccess.getInstance();
        // Kotlin's checkNotNull throws NullPointerException if the GlobalAccess instance is not
        // set up yet.
        Intrinsics.checkNotNull(instance);
        // The cast to the implementation class reaches its __db field, and a different
        // implementation throws ClassCastException. A null DAO passes the cast and is caught by
        // requireNonNull just after.
        final UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) instance.getDatabase().utilityDataDao();
        Objects.requireNonNull(utilityDataDao);
        // The SQL has one placeholder, so the pooled query is acquired with an argument count of
        // 1.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM UtilityData WHERE UtilityId = ?", 1);
        // The id is bound at 1-based position 1, widened from int to long; for example, 12 becomes
        // 12L.
        acquire.bindLong(1, utilityId);
        // This is Room's check that the blocking read is not made from inside a suspending
        // transaction.
        utilityDataDao.__db.assertNotSuspendingTransaction();
        // Passing maybeCopy as false hands back the live cursor, and null means no cancellation
        // signal.
        final Cursor query = DBUtil.query(utilityDataDao.__db, acquire, false, null);
        AppSettings settings = null;
        try {
            // All 74 column positions are resolved before any row is read. getColumnIndexOrThrow
            // throws IllegalArgumentException if the table lacks any of these names, so every
            // listed column must exist even when no row matches.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "UtilityId");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "Logo");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "CopyRight");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "CustomerServiceNumber");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "CustomerServiceEmail");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "BillingEnquiriesNumber");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "BillingEnquiriesEmail");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "Facebook");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "Twitter");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "Youtube");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "LinkedIn");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "MapId");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "TwitterWidgetId");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "RegistrationTermCond");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "RegistrationPrivacyPol");
            final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "DefaultLoginPage");
            final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "CompareChartType");
            final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "ChartOrientation");
            final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "IsExternalPowerRateLink");
            final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "ExternalPowerRateLink");
            final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "IsExternalWaterRateLink");
            final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "ExternalWaterRateLink");
            final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "IsExternalGasRateLink");
            final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "ExternalGasRateLink");
            final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "IsExternalCrashLog");
            final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "EmailOption");
            final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "IsModernStyle");
            final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "MonthlyBudgetMaxLimit");
            final int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "NetUsageInversion");
            final int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "IMonthlyBudgetMaxLimit");
            final int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "ShowDecimal");
            final int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "UptoDecimalPlaces");
            final int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "WaterAllocationUnit");
            final int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "SolarDays");
            final int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "CalendarOrBilling");
            final int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "CopyRightES");
            final int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "UtilityName");
            final int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "TwillioSID");
            final int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "TwillioToken");
            final int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query, "FacebookClientID");
            final int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query, "FacebookClientSecret");
            final int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query, "TwitterConsumerKey");
            final int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query, "TwitterConSumerSecret");
            final int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query, "FacebookPageName");
            final int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query, "TwitterScreenName");
            final int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query, "InstagramUserId");
            final int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(query, "InstagramToken");
            final int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(query, "InstagramURL");
            final int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(query, "DefaultLatitude");
            final int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(query, "DefaultLongitude");
            final int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(query, "TwillioPhoneNo");
            final int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(query, "TwillioAppSid");
            final int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(query, "Latitude");
            final int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(query, "Longitude");
            final int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(query, "TemplateMasterID");
            final int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(query, "AMHTemplateTypeID");
            final int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(query, "AMHTemplateTypeName");
            final int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(query, "AMBTemplateTypeID");
            final int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(query, "AMBTemplateTypeName");
            final int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(query, "YoutubeKey");
            final int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(query, "Captcha");
            final int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(query, "IsExternalPaymentLink");
            final int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(query, "ExternalPaymentLink");
            final int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(query, "UploadURL");
            final int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(query, "DownloadURL");
            final int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(query, "PdfBillUrl");
            final int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(query, "FAQ");
            final int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(query, "HelpUrl");
            final int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(query, "CompanyUrl");
            final int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(query, "TermsAndCondition");
            final int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(query, "PrivacyPolicy");
            final int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(query, "GreenButtonUrl");
            final int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(query, "TimeOffset");
            final int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(query, "dashBoardBannerContent");
            // moveToFirst is false for an empty result, leaving settings null. When several rows
            // match, only the first is mapped and the rest are ignored.
            if (query.moveToFirst()) {
                settings = new AppSettings();
                // UtilityId is read back as an int, matching the int bound into the query.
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
                // MapId is read as an int, while its neighbours are strings.
                settings.setMapId(query.getInt(columnIndexOrThrow12));
                settings.setTwitterWidgetId(query.getString(columnIndexOrThrow13));
                settings.setRegistrationTermCond(query.getString(columnIndexOrThrow14));
                settings.setRegistrationPrivacyPol(query.getString(columnIndexOrThrow15));
                settings.setDefaultLoginPage(query.getString(columnIndexOrThrow16));
                settings.setCompareChartType(query.getString(columnIndexOrThrow17));
                // ChartOrientation is read as an int and kept as a number rather than a flag.
                settings.setChartOrientation(query.getInt(columnIndexOrThrow18));
                // Flag columns are stored as integers: any nonzero value, such as 1 or 2, gives
                // true, and 0 gives false. The same-named column of LogInUserTable is read as a
                // String by the stored-user read in DbActionTask.
                settings.setExternalPowerRateLinkEnabled(query.getInt(columnIndexOrThrow19) != 0);
                // Each flag is followed by its link text, which is read as a String whether or not
                // the flag is set.
                settings.setExternalPowerRateLink(query.getString(columnIndexOrThrow20));
                settings.setExternalWaterRateLinkEnabled(query.getInt(columnIndexOrThrow21) != 0);
                settings.setExternalWaterRateLink(query.getString(columnIndexOrThrow22));
                settings.setExternalGasRateLinkEnabled(query.getInt(columnIndexOrThrow23) != 0);
                settings.setExternalGasRateLink(query.getString(columnIndexOrThrow24));
                // The same nonzero-is-true conversion applies to the other flag columns:
                // IsExternalCrashLog, IsModernStyle, NetUsageInversion, ShowDecimal and
                // IsExternalPaymentLink.
                settings.setExternalCrashLogEnabled(query.getInt(columnIndexOrThrow25) != 0);
                // EmailOption is kept as a plain int, not turned into a flag.
                settings.setEmailOption(query.getInt(columnIndexOrThrow26));
                settings.setModernStyle(query.getInt(columnIndexOrThrow27) != 0);
                // MonthlyBudgetMaxLimit and IMonthlyBudgetMaxLimit are separate int columns, each
                // copied to its own setter.
                settings.setMonthlyBudgetMaxLimit(query.getInt(columnIndexOrThrow28));
                settings.setNetUsageInversion(query.getInt(columnIndexOrThrow29) != 0);
                settings.setIMonthlyBudgetMaxLimit(query.getInt(columnIndexOrThrow30));
                settings.setShowDecimal(query.getInt(columnIndexOrThrow31) != 0);
                // UptoDecimalPlaces is read as an int here, whereas the stored-user read takes the
                // same-named column as a String.
                settings.setUptoDecimalPlaces(query.getInt(columnIndexOrThrow32));
                settings.setWaterAllocationUnit(query.getString(columnIndexOrThrow33));
                // SolarDays and CalendarOrBilling are copied as plain ints.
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
                // Read with getDouble, so fractional values are kept; for example, 12.5 stays 12.5
                // rather than being truncated.
                settings.setDefaultLatitude(query.getDouble(columnIndexOrThrow49));
                settings.setDefaultLongitude(query.getDouble(columnIndexOrThrow50));
                settings.setTwillioPhoneNo(query.getString(columnIndexOrThrow51));
                settings.setTwillioAppSid(query.getString(columnIndexOrThrow52));
                // Latitude and Longitude are separate columns from DefaultLatitude and
                // DefaultLongitude, each with its own setter.
                settings.setLatitude(query.getDouble(columnIndexOrThrow53));
                settings.setLongitude(query.getDouble(columnIndexOrThrow54));
                // Template ids are ints and each template type name is a String, copied pair by
                // pair.
                settings.setTemplateMasterId(query.getInt(columnIndexOrThrow55));
                settings.setAmhTemplateTypeId(query.getInt(columnIndexOrThrow56));
                settings.setAmhTemplateTypeName(query.getString(columnIndexOrThrow57));
                settings.setAmbTemplateTypeId(query.getInt(columnIndexOrThrow58));
                settings.setAmbTemplateTypeName(query.getString(columnIndexOrThrow59));
                settings.setYoutubeKey(query.getString(columnIndexOrThrow60));
                settings.setCaptcha(query.getString(columnIndexOrThrow61));
                settings.setExternalPaymentLinkEnabled(query.getInt(columnIndexOrThrow62) != 0);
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
                // TimeOffset is taken as a String, as the stored-user read also does for its
                // timeOffset column.
                settings.setTimeOffset(query.getString(columnIndexOrThrow73));
                // This is the last column copied. The setter calls here match the index lookups
                // above in count and order, 74 each.
                settings.setDashBoardBannerContent(query.getString(columnIndexOrThrow74));
            }
        }
        finally {
            // Runs on both the normal path and any exception from mapping, closing the cursor
            // before returning the query to the pool.
            query.close();
            acquire.release();
        }
        // The result is either a fully populated AppSettings or null. A row is never partly
        // returned, since any exception while copying leaves this method before the return.
        return settings;
    }
}
