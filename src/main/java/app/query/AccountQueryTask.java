/*
 * Runs one of two Room database jobs on the caller's thread, picked by kind: deleting the banner
 * rows of a page, or loading the user row for an account number. Both paths get the app database
 * through the GlobalAccess singleton. They cast the DAO to a concrete class so they can use its
 * generated database handle and statements directly. Before touching the database, both paths
 * assert that call is not running inside a suspending transaction.
 */
package app.query;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.database.dao.BannerMessageDaoImpl;
import app.database.dao.LoginUserDao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import runtime.Unit;

import kotlin.jvm.internal.Intrinsics;

import userprofile.UserInfo;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Any exception from the null checks or the database calls in call propagates to whatever runs
 * this Callable.
 */
public final class AccountQueryTask implements Callable<Object> {
    // 0: deletes the banner of a page, otherwise: loads the user of an account number
    public final int kind;
    /**
     * Holds the page name when kind is 0 and the account number for any other kind. It must not be
     * null, because call rejects null on both paths.
     */
    public final String argument;

    /**
     * The string comes first and kind second, which is the reverse of the field order.
     */
    public AccountQueryTask(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * For kind 0, returns Unit.INSTANCE after the delete. For any other kind, returns the first
     * matching UserInfo, or null when no row matches.
     */
    @Override
    public final Object call() {
        // Starts as null so the lookup path can return it unchanged when no row matches.
        UserInfo result = null;
        switch (this.kind) {
            case 0:
                String bannerPage = this.argument;
                Intrinsics.checkNotNullParameter(bannerPage, "$bannerPage");
                GlobalAccess bannerAccess = GlobalAccess.getInstance();
                // If GlobalAccess.getInstance returns null, checkNotNull throws here, before any
                // database work starts.
                Intrinsics.checkNotNull(bannerAccess);
                // The cast to BannerMessageDaoImpl is what exposes __db and
                // __preparedStmtOfDeleteByPage; a DAO of any other class throws ClassCastException
                // here.
                BannerMessageDaoImpl dao = (BannerMessageDaoImpl) bannerAccess.getDatabase().bannerMessageDao();
                // This assertion runs before the statement is acquired, so a call from inside a
                // suspending transaction fails without taking the shared statement.
                dao.__db.assertNotSuspendingTransaction();
                // The DAO shares this statement, so it is acquired here and must be handed back
                // through release in the finally block, whatever happens.
                SupportSQLiteStatement acquire = dao.__preparedStmtOfDeleteByPage.acquire();
                acquire.bindString(1, bannerPage);
                // Room's assertNotMainThread throws IllegalStateException on the main thread
                // unless the database allows main-thread queries.
                dao.__db.assertNotMainThread();
                // The delete runs inside a transaction. setTransactionSuccessful marks it for
                // commit, and if executeUpdateDelete throws first, endTransaction in the finally
                // block rolls it back.
                dao.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    dao.__db.setTransactionSuccessful();
                    // Returning from inside try still runs the finally block, so the transaction
                    // ends and the statement is released before the caller sees Unit. The count of
                    // deleted rows is discarded.
                    return Unit.INSTANCE;
                } finally {
                    dao.__db.endTransaction();
                    SharedSQLiteStatement statement = dao.__preparedStmtOfDeleteByPage;
                    statement.release(acquire);
                }
            // Every kind other than 0 lands here, so kind 1 and kind 7, for example, both look up
            // a user.
            default:
                String accountNumber = this.argument;
                Intrinsics.checkNotNullParameter(accountNumber, "$accountNumber");
                GlobalAccess accountAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(accountAccess);
                // The cast to LoginUserDao gives access to its __db handle for the hand-written
                // query below.
                LoginUserDao dao2 = (LoginUserDao) accountAccess.getDatabase().userDao();
                Objects.requireNonNull(dao2);
                // The pooled query is acquired with one bind slot, which the next line fills at
                // index 1. The query goes back to the pool through release in the finally block.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LogInUserTable WHERE AccountNumber = ?", 1);
                query.bindString(1, accountNumber);
                dao2.__db.assertNotSuspendingTransaction();
                // The false argument skips copying the cursor into memory, and null passes no
                // cancellation signal.
                Cursor cursor = DBUtil.query(dao2.__db, query, false, null);
                ArrayList<UserInfo> userInfo;
                try {
                    // Column indexes are looked up once, before the loop. getColumnIndexOrThrow
                    // throws IllegalArgumentException if the table lacks any listed column, so a
                    // schema without, say, SSN makes the whole call fail.
                    int i = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "Addressid");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "Address");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityPackages");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "SwipScreen");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "AccountNumber");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "TokenValue");
                    int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "MeterType");
                    int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "HomeInfoStatus");
                    int i12 = CursorUtil.getColumnIndexOrThrow(cursor, "LanguageCode");
                    int i13 = CursorUtil.getColumnIndexOrThrow(cursor, "LoginToken");
                    int i14 = CursorUtil.getColumnIndexOrThrow(cursor, "SessionToken");
                    int i15 = CursorUtil.getColumnIndexOrThrow(cursor, "isEnableHideShow");
                    int i16 = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerType");
                    int i17 = CursorUtil.getColumnIndexOrThrow(cursor, "isShowGallon");
                    int i18 = CursorUtil.getColumnIndexOrThrow(cursor, "isShowHCF");
                    int i19 = CursorUtil.getColumnIndexOrThrow(cursor, "PaymentMode");
                    int i20 = CursorUtil.getColumnIndexOrThrow(cursor, "EmailID");
                    int i21 = CursorUtil.getColumnIndexOrThrow(cursor, "IsDefaultAccount");
                    int i22 = CursorUtil.getColumnIndexOrThrow(cursor, "timeOffset");
                    int i23 = CursorUtil.getColumnIndexOrThrow(cursor, "CityName");
                    int i24 = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityAccountNumber");
                    int i25 = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
                    int i26 = CursorUtil.getColumnIndexOrThrow(cursor, "TemplateTypeId_HomeBusiness");
                    int i27 = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerNo");
                    int i28 = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerTypeDesc");
                    int i29 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultPaymentType");
                    int i30 = CursorUtil.getColumnIndexOrThrow(cursor, "AccountID");
                    int i31 = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalPowerRateLink");
                    int i32 = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalWaterRateLink");
                    int i33 = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalGasRateLink");
                    int i34 = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalPaymentLink");
                    int i35 = CursorUtil.getColumnIndexOrThrow(cursor, "DashboardView");
                    int i36 = CursorUtil.getColumnIndexOrThrow(cursor, "ThermostatVersion");
                    int i37 = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalPowerRateLink");
                    int i38 = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalWaterRateLink");
                    int i39 = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalGasRateLink");
                    int i40 = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalPaymentLink");
                    int i41 = CursorUtil.getColumnIndexOrThrow(cursor, "roleId");
                    int i42 = CursorUtil.getColumnIndexOrThrow(cursor, "isModernStyle");
                    int i43 = CursorUtil.getColumnIndexOrThrow(cursor, "FirstName");
                    int i44 = CursorUtil.getColumnIndexOrThrow(cursor, "LastName");
                    int i45 = CursorUtil.getColumnIndexOrThrow(cursor, "PrimeryContactNumber");
                    int i46 = CursorUtil.getColumnIndexOrThrow(cursor, "AlternateContactNumber");
                    int i47 = CursorUtil.getColumnIndexOrThrow(cursor, "UserName");
                    int i48 = CursorUtil.getColumnIndexOrThrow(cursor, "SSN");
                    int i49 = CursorUtil.getColumnIndexOrThrow(cursor, "PAYMENTCONFIG");
                    int i50 = CursorUtil.getColumnIndexOrThrow(cursor, "ModuleId_HomeBusiness");
                    int i51 = CursorUtil.getColumnIndexOrThrow(cursor, "UptoDecimalPlaces");
                    int i52 = CursorUtil.getColumnIndexOrThrow(cursor, "IsCSRFirstLogin");
                    int i53 = CursorUtil.getColumnIndexOrThrow(cursor, "StateName");
                    int i54 = CursorUtil.getColumnIndexOrThrow(cursor, "CountryName");
                    // The list is sized to the row count. Every matching row becomes a UserInfo,
                    // even though only the first one is returned.
                    userInfo = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        UserInfo userInfoObj = new UserInfo();
                        userInfoObj.setUserId(cursor.getString(i));
                        userInfoObj.setName(cursor.getString(i2));
                        userInfoObj.setAddressId(cursor.getString(i4));
                        userInfoObj.setAddress(cursor.getString(i5));
                        userInfoObj.setUtilityPackages(cursor.getString(i6));
                        userInfoObj.setSwipScreen(cursor.getString(i7));
                        userInfoObj.setAccountNumber(cursor.getString(i8));
                        userInfoObj.setTokenValue(cursor.getString(i9));
                        userInfoObj.setMeterType(cursor.getString(i10));
                        userInfoObj.setHomeInfoStatus(cursor.getString(i11));
                        userInfoObj.setLanguageCode(cursor.getString(i12));
                        userInfoObj.setLoginToken(cursor.getString(i13));
                        userInfoObj.setSessionToken(cursor.getString(i14));
                        userInfoObj.setIsEnableHideShow(cursor.getString(i15));
                        userInfoObj.setCustomerType(cursor.getString(i16));
                        userInfoObj.setIsShowGallon(cursor.getString(i17));
                        userInfoObj.setIsShowHCF(cursor.getString(i18));
                        userInfoObj.setPaymentMode(cursor.getString(i19));
                        userInfoObj.setEmailId(cursor.getString(i20));
                        userInfoObj.setIsDefaultAccount(cursor.getString(i21));
                        userInfoObj.setTimeOffset(cursor.getString(i22));
                        userInfoObj.setCityName(cursor.getString(i23));
                        userInfoObj.setUtilityAccountNumber(cursor.getString(i24));
                        userInfoObj.setTimeZone(cursor.getString(i25));
                        userInfoObj.setTemplateTypeIdHomeBusiness(cursor.getString(i26));
                        userInfoObj.setCustomerNo(cursor.getString(i27));
                        userInfoObj.setCustomerTypeDesc(cursor.getString(i28));
                        userInfoObj.setDefaultPaymentType(cursor.getString(i29));
                        userInfoObj.setAccountId(cursor.getString(i30));
                        userInfoObj.setIsExternalPowerRateLink(cursor.getString(i31));
                        userInfoObj.setIsExternalWaterRateLink(cursor.getString(i32));
                        userInfoObj.setIsExternalGasRateLink(cursor.getString(i33));
                        userInfoObj.setIsExternalPaymentLink(cursor.getString(i34));
                        userInfoObj.setDashboardView(cursor.getString(i35));
                        userInfoObj.setThermostatVersion(cursor.getString(i36));
                        userInfoObj.setExternalPowerRateLink(cursor.getString(i37));
                        userInfoObj.setExternalWaterRateLink(cursor.getString(i38));
                        userInfoObj.setExternalGasRateLink(cursor.getString(i39));
                        userInfoObj.setExternalPaymentLink(cursor.getString(i40));
                        userInfoObj.setRoleId(cursor.getString(i41));
                        // isModernStyle is stored as an integer: 0 gives false, and any other
                        // value, such as 1 or 2, gives true.
                        userInfoObj.isModernStyle = cursor.getInt(i42) != 0;
                        userInfoObj.setFirstName(cursor.getString(i43));
                        userInfoObj.setLastName(cursor.getString(i44));
                        userInfoObj.setPrimaryContactNumber(cursor.getString(i45));
                        userInfoObj.setAlternateContactNumber(cursor.getString(i46));
                        userInfoObj.setUserName(cursor.getString(i47));
                        userInfoObj.setSsn(cursor.getString(i48));
                        String string = cursor.getString(i49);
                        // A null PAYMENTCONFIG makes checkNotNullParameter throw, so one such row
                        // makes the whole lookup throw. The other text columns pass null straight
                        // to their setters.
                        Intrinsics.checkNotNullParameter(string, "PAYMENTCONFIG");
                        userInfoObj.paymentConfig = string;
                        userInfoObj.setModuleIdHomeBusiness(cursor.getString(i50));
                        userInfoObj.setUptoDecimalPlaces(cursor.getString(i51));
                        userInfoObj.setIsCSRFirstLogin(cursor.getString(i52));
                        userInfoObj.setStateName(cursor.getString(i53));
                        userInfoObj.setCountryName(cursor.getString(i54));
                        userInfo.add(userInfoObj);
                    }
                } finally {
                    // The cursor is closed and the query released even if mapping throws, for
                    // example on a missing column or a null PAYMENTCONFIG.
                    cursor.close();
                    query.release();
                }
                // With no match, result stays null. With two rows for the same account number, the
                // first in cursor order is returned and the second is dropped.
                if (userInfo.size() > 0) {
                    result = (UserInfo) userInfo.get(0);
                }
                return result;
        }
    }
}
