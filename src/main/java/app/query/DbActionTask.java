/*
 * Runs one of four database actions chosen by the integer kind, packaged as a Callable. Kind 0
 * reads every row of LogInUserTable through the user DAO, maps each row into a UserInfo and
 * returns the first. Kinds 1 and 2 empty a store through the user DAO and the metric-system DAO.
 * Every other kind, 3 included, empties one through the service-address DAO. Each call fetches the
 * database from the GlobalAccess singleton at that moment, so no state is kept between calls and
 * the shared constants can be reused. The clear paths run a shared prepared statement inside a
 * transaction and assert that they are off the main thread.
 */
package app.query;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.LoginUserDao;
import app.database.dao.MetricSystemDao;
import app.database.dao.ServiceAddressDaoImpl;

import userprofile.UserInfo;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call() returns Object and callers must cast it: a UserInfo
 * or null for kind 0, and Unit.INSTANCE for every other kind.
 */
public final class DbActionTask implements Callable {
    /**
     * Kind 0 is the stored-user read, the only kind whose result carries data.
     */
    public static final DbActionTask USER_QUERY = new DbActionTask(0);
    /**
     * Kind 1 clears through userDao(), the same DAO the kind 0 read goes through.
     */
    public static final DbActionTask CLEAR_FIRST = new DbActionTask(1);
    /**
     * Kind 2 clears through metricSystemStoreDao().
     */
    public static final DbActionTask CLEAR_SECOND = new DbActionTask(2);
    /**
     * Kind 3 has no case label of its own, so it reaches the default branch and clears through
     * serviceAddressDao().
     */
    public static final DbActionTask CLEAR_THIRD = new DbActionTask(3);
    /** The stored-user read under the name some callers use. */
    public static final DbActionTask INSTANCE = USER_QUERY;
    /**
     * This is the only state. It is fixed at construction and read once per call to pick a branch.
     * It is not range-checked, so any value other than 0, 1 or 2, such as 3 or -1, selects the
     * service-address clear.
     */
    public final int kind;
    /**
     * The constructor is public, so callers may build instances besides the four constants, and it
     * accepts any int.
     */
    public DbActionTask(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object call() {
        // Case order in a Java switch does not affect matching. Default, though written first,
        // runs only when kind matches none of the 0, 1 and 2 labels.
        switch (this.kind) {
            default: {
                final GlobalAccess instance = GlobalAccess.getInstance();
                // Kotlin's checkNotNull throws NullPointerException if GlobalAccess has no
                // instance yet, so this task must not run before that singleton exists.
                Intrinsics.checkNotNull(instance);
                // The cast to the implementation class exposes its __db and
                // __preparedStmtOfDeleteAll fields. It throws ClassCastException if
                // serviceAddressDao() returns a different implementation.
                final ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) instance.getDatabase().serviceAddressDao();
                // This is Room's check that the blocking work is not being run from inside a
                // suspending transaction.
                serviceAddressDaoImpl.__db.assertNotSuspendingTransaction();
                // Acquires the DAO's shared delete-all statement. From here on it must be released
                // on every exit, which both the catch block and the normal path below do.
                final SupportSQLiteStatement compiledStatement = serviceAddressDaoImpl.__preparedStmtOfDeleteAll.acquire();
                // Throws IllegalStateException when called on the main thread, unless the database
                // was built to allow main-thread queries.
                serviceAddressDaoImpl.__db.assertNotMainThread();
                // The delete runs in its own transaction, so its changes are committed only when
                // setTransactionSuccessful is reached before endTransaction.
                serviceAddressDaoImpl.__db.beginTransaction();
                try {
                    // The affected-row count returned here is dropped.
                    compiledStatement.executeUpdateDelete();
                    // This is reached only if the statement did not throw, and it marks the
                    // transaction for commit at the following endTransaction.
                    serviceAddressDaoImpl.__db.setTransactionSuccessful();
                }
                catch (Throwable e) {
                    // On the failure path, ending the transaction without the success mark rolls
                    // the delete back. The statement is still released, and the original Throwable
                    // is rethrown unchanged to the caller of call().
                    serviceAddressDaoImpl.__db.endTransaction();
                    serviceAddressDaoImpl.__preparedStmtOfDeleteAll.release(compiledStatement);
                    throw e;
                }
                // On the success path, this endTransaction commits. Releasing after it matches the
                // order used on the failure path.
                serviceAddressDaoImpl.__db.endTransaction();
                serviceAddressDaoImpl.__preparedStmtOfDeleteAll.release(compiledStatement);
                // Clear branches return Unit.INSTANCE and never rows or an affected-row count.
                return Unit.INSTANCE;
            }
            // Uses the same transaction and release pattern as the default branch, but with the
            // metric-system DAO's own database handle and statement.
            case 2: {
                final GlobalAccess instance2 = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(instance2);
                // The cast to MetricSystemDao reaches its __db and __preparedStmtOfDeleteAll
                // fields; a different implementation would throw ClassCastException.
                final MetricSystemDao metricSystemDao = (MetricSystemDao) instance2.getDatabase().metricSystemStoreDao();
                metricSystemDao.__db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement compiledStatement2 = metricSystemDao.__preparedStmtOfDeleteAll.acquire();
                metricSystemDao.__db.assertNotMainThread();
                metricSystemDao.__db.beginTransaction();
                try {
                    compiledStatement2.executeUpdateDelete();
                    metricSystemDao.__db.setTransactionSuccessful();
                }
                catch (Throwable e) {
                    metricSystemDao.__db.endTransaction();
                    metricSystemDao.__preparedStmtOfDeleteAll.release(compiledStatement2);
                    throw e;
                }
                metricSystemDao.__db.endTransaction();
                metricSystemDao.__preparedStmtOfDeleteAll.release(compiledStatement2);
                return Unit.INSTANCE;
            }
            // Uses the same pattern again, through the user DAO whose database the kind 0 branch
            // queries.
            case 1: {
                final GlobalAccess instance3 = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(instance3);
                final LoginUserDao loginUserDao = (LoginUserDao) instance3.getDatabase().userDao();
                loginUserDao.__db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement compiledStatement3 = loginUserDao.__preparedStmtOfDeleteAll.acquire();
                loginUserDao.__db.assertNotMainThread();
                loginUserDao.__db.beginTransaction();
                try {
                    compiledStatement3.executeUpdateDelete();
                    loginUserDao.__db.setTransactionSuccessful();
                }
                catch (Throwable e) {
                    loginUserDao.__db.endTransaction();
                    loginUserDao.__preparedStmtOfDeleteAll.release(compiledStatement3);
                    throw e;
                }
                loginUserDao.__db.endTransaction();
                loginUserDao.__preparedStmtOfDeleteAll.release(compiledStatement3);
                return Unit.INSTANCE;
            }
            // The read path uses no transaction and no DAO statement; it builds its own query and
            // maps rows by hand.
            case 0: {
                final GlobalAccess instance4 = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(instance4);
                final LoginUserDao loginUserDao2 = (LoginUserDao) instance4.getDatabase().userDao();
                // A null DAO would pass the cast above, so this is where it is caught, with
                // NullPointerException.
                Objects.requireNonNull(loginUserDao2);
                // Takes a pooled query object with zero bind arguments. With no WHERE or ORDER BY
                // it selects every row, in the order SQLite returns them. It is handed back by
                // acquire.release() in the finally block.
                final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LogInUserTable", 0);
                loginUserDao2.__db.assertNotSuspendingTransaction();
                // Passing maybeCopy as false returns the live cursor rather than an in-memory
                // copy, and null means no cancellation signal.
                final Cursor query = DBUtil.query(loginUserDao2.__db, acquire, false, null);
                // Everything that can throw while reading, such as a missing column or a NULL
                // PAYMENTCONFIG, happens inside this try. The finally block therefore always
                // closes the cursor and releases the query.
                try {
                    // All 53 column positions are looked up once before the loop and reused for
                    // every row. getColumnIndexOrThrow throws IllegalArgumentException if the
                    // table lacks any of these names, so dropping or renaming one of them in the
                    // schema breaks this read.
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "Name");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "Addressid");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "Address");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "UtilityPackages");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "SwipScreen");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "AccountNumber");
                    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "TokenValue");
                    final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "MeterType");
                    final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "HomeInfoStatus");
                    final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "LanguageCode");
                    final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "LoginToken");
                    final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "SessionToken");
                    final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "isEnableHideShow");
                    final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "CustomerType");
                    final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isShowGallon");
                    final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "isShowHCF");
                    final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "PaymentMode");
                    final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "EmailID");
                    final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "IsDefaultAccount");
                    final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timeOffset");
                    final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "CityName");
                    final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "UtilityAccountNumber");
                    final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "timeZone");
                    final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "TemplateTypeId_HomeBusiness");
                    final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "CustomerNo");
                    final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "CustomerTypeDesc");
                    final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "DefaultPaymentType");
                    final int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "AccountID");
                    final int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "IsExternalPowerRateLink");
                    final int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "IsExternalWaterRateLink");
                    final int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "IsExternalGasRateLink");
                    final int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "IsExternalPaymentLink");
                    final int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "DashboardView");
                    final int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "ThermostatVersion");
                    final int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "ExternalPowerRateLink");
                    final int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "ExternalWaterRateLink");
                    final int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "ExternalGasRateLink");
                    final int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "ExternalPaymentLink");
                    final int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query, "roleId");
                    final int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query, "isModernStyle");
                    final int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query, "FirstName");
                    final int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query, "LastName");
                    final int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query, "PrimeryContactNumber");
                    final int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query, "AlternateContactNumber");
                    final int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query, "UserName");
                    final int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(query, "SSN");
                    final int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(query, "PAYMENTCONFIG");
                    final int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(query, "ModuleId_HomeBusiness");
                    final int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(query, "UptoDecimalPlaces");
                    final int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(query, "IsCSRFirstLogin");
                    final int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(query, "StateName");
                    final int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(query, "CountryName");
                    // The list is sized to the row count, for example capacity 3 for 3 rows. Every
                    // row is mapped even though only the first is returned.
                    final ArrayList list = new ArrayList(query.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once.
                    // With zero rows the loop body never runs and the list stays empty.
                    while (query.moveToNext()) {
                        // A fresh UserInfo is built per row. Each column is copied as a String
                        // through its setter, except isModernStyle and paymentConfig, which are
                        // written to fields directly.
                        final UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(query.getString(columnIndexOrThrow));
                        userInfo.setName(query.getString(columnIndexOrThrow2));
                        userInfo.setAddressId(query.getString(columnIndexOrThrow3));
                        userInfo.setAddress(query.getString(columnIndexOrThrow4));
                        userInfo.setUtilityPackages(query.getString(columnIndexOrThrow5));
                        userInfo.setSwipScreen(query.getString(columnIndexOrThrow6));
                        userInfo.setAccountNumber(query.getString(columnIndexOrThrow7));
                        userInfo.setTokenValue(query.getString(columnIndexOrThrow8));
                        userInfo.setMeterType(query.getString(columnIndexOrThrow9));
                        userInfo.setHomeInfoStatus(query.getString(columnIndexOrThrow10));
                        userInfo.setLanguageCode(query.getString(columnIndexOrThrow11));
                        userInfo.setLoginToken(query.getString(columnIndexOrThrow12));
                        userInfo.setSessionToken(query.getString(columnIndexOrThrow13));
                        userInfo.setIsEnableHideShow(query.getString(columnIndexOrThrow14));
                        userInfo.setCustomerType(query.getString(columnIndexOrThrow15));
                        userInfo.setIsShowGallon(query.getString(columnIndexOrThrow16));
                        userInfo.setIsShowHcf(query.getString(columnIndexOrThrow17));
                        userInfo.setPaymentMode(query.getString(columnIndexOrThrow18));
                        userInfo.setEmailId(query.getString(columnIndexOrThrow19));
                        userInfo.setIsDefaultAccount(query.getString(columnIndexOrThrow20));
                        userInfo.setTimeOffset(query.getString(columnIndexOrThrow21));
                        userInfo.setCityName(query.getString(columnIndexOrThrow22));
                        userInfo.setUtilityAccountNumber(query.getString(columnIndexOrThrow23));
                        userInfo.setTimeZone(query.getString(columnIndexOrThrow24));
                        userInfo.setTemplateTypeIdHomeBusiness(query.getString(columnIndexOrThrow25));
                        userInfo.setCustomerNo(query.getString(columnIndexOrThrow26));
                        userInfo.setCustomerTypeDesc(query.getString(columnIndexOrThrow27));
                        userInfo.setDefaultPaymentType(query.getString(columnIndexOrThrow28));
                        userInfo.setAccountId(query.getString(columnIndexOrThrow29));
                        userInfo.setIsExternalPowerRateLink(query.getString(columnIndexOrThrow30));
                        userInfo.setIsExternalWaterRateLink(query.getString(columnIndexOrThrow31));
                        userInfo.setIsExternalGasRateLink(query.getString(columnIndexOrThrow32));
                        userInfo.setIsExternalPaymentLink(query.getString(columnIndexOrThrow33));
                        userInfo.setDashboardView(query.getString(columnIndexOrThrow34));
                        userInfo.setThermostatVersion(query.getString(columnIndexOrThrow35));
                        userInfo.setExternalPowerRateLink(query.getString(columnIndexOrThrow36));
                        userInfo.setExternalWaterRateLink(query.getString(columnIndexOrThrow37));
                        userInfo.setExternalGasRateLink(query.getString(columnIndexOrThrow38));
                        userInfo.setExternalPaymentLink(query.getString(columnIndexOrThrow39));
                        userInfo.setRoleId(query.getString(columnIndexOrThrow40));
                        // isModernStyle is stored as an integer: any nonzero value such as 1
                        // becomes true, and 0 becomes false.
                        userInfo.isModernStyle = query.getInt(columnIndexOrThrow41) != 0;
                        userInfo.setFirstName(query.getString(columnIndexOrThrow42));
                        userInfo.setLastName(query.getString(columnIndexOrThrow43));
                        userInfo.setPrimaryContactNumber(query.getString(columnIndexOrThrow44));
                        userInfo.setAlternateContactNumber(query.getString(columnIndexOrThrow45));
                        userInfo.setUserName(query.getString(columnIndexOrThrow46));
                        userInfo.setSsn(query.getString(columnIndexOrThrow47));
                        // Only PAYMENTCONFIG is passed to Intrinsics.checkNotNullParameter, together with its column name,
                        // before being stored. It is then assigned straight to the paymentConfig
                        // field.
                        final String string = query.getString(columnIndexOrThrow48);
                        // If PAYMENTCONFIG is NULL in any row, not only the first, this throws
                        // NullPointerException and the whole read fails instead of returning a
                        // user.
                        Intrinsics.checkNotNullParameter(string, "PAYMENTCONFIG");
                        userInfo.paymentConfig = string;
                        userInfo.setModuleIdHomeBusiness(query.getString(columnIndexOrThrow49));
                        userInfo.setUptoDecimalPlaces(query.getString(columnIndexOrThrow50));
                        userInfo.setIsCsrFirstLogin(query.getString(columnIndexOrThrow51));
                        userInfo.setStateName(query.getString(columnIndexOrThrow52));
                        userInfo.setCountryName(query.getString(columnIndexOrThrow53));
                        list.add(userInfo);
                    }
                    // only the first stored user is returned, or null when there is none
                    if (list.size() > 0) {
                        // Without ORDER BY, SQLite decides which row comes first. For example,
                        // with two stored rows the second is built and then discarded.
                        return list.get(0);
                    }
                    return null;
                }
                finally {
                    // Closes the cursor, then returns the query to the pool. This runs on both the
                    // normal return and any exception.
                    query.close();
                    acquire.release();
                }
            }
        }
    }
}
