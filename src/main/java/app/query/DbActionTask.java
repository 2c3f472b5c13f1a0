package app.query;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.LoginUserDao;
import app.database.dao.MetricSystemDao;
import app.database.dao.ServiceAddressDaoImpl;

import app.adapters.x;

import userprofile.UserInfo;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Runs one database action chosen by kind. Kind 0 reads the stored user. Kinds 1 and 2 run the
 * shared statement of the login user and metric system DAOs. Every other kind, including 3 and
 * values such as -1 or 9, takes the default branch on the service address DAO.
 */
public final class DbActionTask implements Callable {
    /**
     * These four instances cover kinds 0 to 3. The only state is the final kind, so an instance
     * behaves the same on every call.
     */
    public static final DbActionTask USER_QUERY = new DbActionTask(0);
    public static final DbActionTask CLEAR_FIRST = new DbActionTask(1);
    public static final DbActionTask CLEAR_SECOND = new DbActionTask(2);
    public static final DbActionTask CLEAR_THIRD = new DbActionTask(3);
    public final int kind;
    /**
     * No range check is made here. An unknown kind only shows its effect at call time, through the
     * default branch.
     */
    public DbActionTask(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object call() {
        switch (this.kind) {
            // Although listed first, this branch is chosen only when no other case matches.
            // CLEAR_THIRD lands here.
            default: {
                final GlobalAccess instance = GlobalAccess.getInstance();
                m7.e_2.l(instance);
                // The cast ties this branch to ServiceAddressDaoImpl. Any other implementation
                // returned by serviceAddressDao() throws ClassCastException here.
                final ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) instance.getDatabase().serviceAddressDao();
                serviceAddressDaoImpl.database.b();
                // The statement is fetched, and a() and f() are called, outside the try. The try
                // covers only r() and j().
                final k1.e_2 compiledStatement = serviceAddressDaoImpl.sharedStatement.a();
                serviceAddressDaoImpl.database.a();
                serviceAddressDaoImpl.database.f();
                try {
                    // j() runs only when r() returns normally. On a throw, g() runs first, then
                    // the statement goes to d(), then the same Throwable is rethrown.
                    compiledStatement.r();
                    serviceAddressDaoImpl.database.j();
                }
                catch (Throwable e) {
                    serviceAddressDaoImpl.database.g();
                    serviceAddressDaoImpl.sharedStatement.d(compiledStatement);
                    throw e;
                }
                // On success g() also runs before anything else touches the statement, matching
                // the order of the failure path.
                serviceAddressDaoImpl.database.g();
                // This compares references, not equals(). The flag is reset only when the
                // statement used here is the very instance held in field c.
                if (compiledStatement == serviceAddressDaoImpl.sharedStatement.c) {
                    serviceAddressDaoImpl.sharedStatement.a.set(false);
                }
                // Clear branches return hl.j_2.a and never rows or an affected-row count.
                return hl.j_2.a;
            }
            // This is the same sequence as the default branch, run against MetricSystemDao. The
            // three clear branches are kept identical in shape, so a change to one usually applies
            // to all.
            case 2: {
                final GlobalAccess instance2 = GlobalAccess.getInstance();
                m7.e_2.l(instance2);
                final MetricSystemDao metricSystemDao = (MetricSystemDao) instance2.getDatabase().metricSystemDao();
                metricSystemDao.database.b();
                final k1.e_2 compiledStatement2 = metricSystemDao.sharedStatement.a();
                metricSystemDao.database.a();
                metricSystemDao.database.f();
                try {
                    compiledStatement2.r();
                    metricSystemDao.database.j();
                }
                catch (Throwable e) {
                    metricSystemDao.database.g();
                    metricSystemDao.sharedStatement.d(compiledStatement2);
                    throw e;
                }
                metricSystemDao.database.g();
                if (compiledStatement2 == metricSystemDao.sharedStatement.c) {
                    metricSystemDao.sharedStatement.a.set(false);
                }
                return hl.j_2.a;
            }
            // This is the same clear sequence against LoginUserDao. It shares the DAO with kind 0
            // but not the statement path.
            case 1: {
                final GlobalAccess instance3 = GlobalAccess.getInstance();
                m7.e_2.l(instance3);
                final LoginUserDao loginUserDao = (LoginUserDao) instance3.getDatabase().loginUserDao();
                loginUserDao.database.b();
                final k1.e_2 compiledStatement3 = loginUserDao.sharedStatement.a();
                loginUserDao.database.a();
                loginUserDao.database.f();
                try {
                    compiledStatement3.r();
                    loginUserDao.database.j();
                }
                catch (Throwable e) {
                    loginUserDao.database.g();
                    loginUserDao.sharedStatement.d(compiledStatement3);
                    throw e;
                }
                loginUserDao.database.g();
                if (compiledStatement3 == loginUserDao.sharedStatement.c) {
                    loginUserDao.sharedStatement.a.set(false);
                }
                return hl.j_2.a;
            }
            // Reads every row of LogInUserTable into UserInfo objects. Each row is fully built,
            // even though only the first survives.
            case 0: {
                final GlobalAccess instance4 = GlobalAccess.getInstance();
                m7.e_2.l(instance4);
                final LoginUserDao loginUserDao2 = (LoginUserDao) instance4.getDatabase().loginUserDao();
                // When loginUserDao() yields null, this throws NullPointerException before any
                // query object is created.
                Objects.requireNonNull(loginUserDao2);
                // The 0 passed with the SQL matches its count of ? placeholders. The filtered
                // queries in this package pass 1 with one placeholder.
                final x acquire = x.i("SELECT * FROM LogInUserTable", 0);
                loginUserDao2.database.b();
                final Cursor query = h1.c_2.a(loginUserDao2.database, acquire, false, null);
                try {
                    // Columns are resolved by name once, before the loop. Table column order
                    // therefore does not matter, but each name string must match the column name
                    // exactly.
                    final int columnIndexOrThrow = h1.b_2.a(query, "userId");
                    final int columnIndexOrThrow2 = h1.b_2.a(query, "Name");
                    final int columnIndexOrThrow3 = h1.b_2.a(query, "Addressid");
                    final int columnIndexOrThrow4 = h1.b_2.a(query, "Address");
                    final int columnIndexOrThrow5 = h1.b_2.a(query, "UtilityPackages");
                    final int columnIndexOrThrow6 = h1.b_2.a(query, "SwipScreen");
                    final int columnIndexOrThrow7 = h1.b_2.a(query, "AccountNumber");
                    final int columnIndexOrThrow8 = h1.b_2.a(query, "TokenValue");
                    final int columnIndexOrThrow9 = h1.b_2.a(query, "MeterType");
                    final int columnIndexOrThrow10 = h1.b_2.a(query, "HomeInfoStatus");
                    final int columnIndexOrThrow11 = h1.b_2.a(query, "LanguageCode");
                    final int columnIndexOrThrow12 = h1.b_2.a(query, "LoginToken");
                    final int columnIndexOrThrow13 = h1.b_2.a(query, "SessionToken");
                    final int columnIndexOrThrow14 = h1.b_2.a(query, "isEnableHideShow");
                    final int columnIndexOrThrow15 = h1.b_2.a(query, "CustomerType");
                    final int columnIndexOrThrow16 = h1.b_2.a(query, "isShowGallon");
                    final int columnIndexOrThrow17 = h1.b_2.a(query, "isShowHCF");
                    final int columnIndexOrThrow18 = h1.b_2.a(query, "PaymentMode");
                    final int columnIndexOrThrow19 = h1.b_2.a(query, "EmailID");
                    final int columnIndexOrThrow20 = h1.b_2.a(query, "IsDefaultAccount");
                    final int columnIndexOrThrow21 = h1.b_2.a(query, "timeOffset");
                    final int columnIndexOrThrow22 = h1.b_2.a(query, "CityName");
                    final int columnIndexOrThrow23 = h1.b_2.a(query, "UtilityAccountNumber");
                    final int columnIndexOrThrow24 = h1.b_2.a(query, "timeZone");
                    final int columnIndexOrThrow25 = h1.b_2.a(query, "TemplateTypeId_HomeBusiness");
                    final int columnIndexOrThrow26 = h1.b_2.a(query, "CustomerNo");
                    final int columnIndexOrThrow27 = h1.b_2.a(query, "CustomerTypeDesc");
                    final int columnIndexOrThrow28 = h1.b_2.a(query, "DefaultPaymentType");
                    final int columnIndexOrThrow29 = h1.b_2.a(query, "AccountID");
                    final int columnIndexOrThrow30 = h1.b_2.a(query, "IsExternalPowerRateLink");
                    final int columnIndexOrThrow31 = h1.b_2.a(query, "IsExternalWaterRateLink");
                    final int columnIndexOrThrow32 = h1.b_2.a(query, "IsExternalGasRateLink");
                    final int columnIndexOrThrow33 = h1.b_2.a(query, "IsExternalPaymentLink");
                    final int columnIndexOrThrow34 = h1.b_2.a(query, "DashboardView");
                    final int columnIndexOrThrow35 = h1.b_2.a(query, "ThermostatVersion");
                    final int columnIndexOrThrow36 = h1.b_2.a(query, "ExternalPowerRateLink");
                    final int columnIndexOrThrow37 = h1.b_2.a(query, "ExternalWaterRateLink");
                    final int columnIndexOrThrow38 = h1.b_2.a(query, "ExternalGasRateLink");
                    final int columnIndexOrThrow39 = h1.b_2.a(query, "ExternalPaymentLink");
                    final int columnIndexOrThrow40 = h1.b_2.a(query, "roleId");
                    final int columnIndexOrThrow41 = h1.b_2.a(query, "isModernStyle");
                    final int columnIndexOrThrow42 = h1.b_2.a(query, "FirstName");
                    final int columnIndexOrThrow43 = h1.b_2.a(query, "LastName");
                    final int columnIndexOrThrow44 = h1.b_2.a(query, "PrimeryContactNumber");
                    final int columnIndexOrThrow45 = h1.b_2.a(query, "AlternateContactNumber");
                    final int columnIndexOrThrow46 = h1.b_2.a(query, "UserName");
                    final int columnIndexOrThrow47 = h1.b_2.a(query, "SSN");
                    final int columnIndexOrThrow48 = h1.b_2.a(query, "PAYMENTCONFIG");
                    final int columnIndexOrThrow49 = h1.b_2.a(query, "ModuleId_HomeBusiness");
                    final int columnIndexOrThrow50 = h1.b_2.a(query, "UptoDecimalPlaces");
                    final int columnIndexOrThrow51 = h1.b_2.a(query, "IsCSRFirstLogin");
                    final int columnIndexOrThrow52 = h1.b_2.a(query, "StateName");
                    final int columnIndexOrThrow53 = h1.b_2.a(query, "CountryName");
                    // The list is sized from getCount(). An empty table gives capacity 0 and the
                    // loop body never runs.
                    final ArrayList list = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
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
                        // The IsExternal*Link flags, like isShowGallon and isEnableHideShow, are
                        // kept as strings in this row. UtilityDataQuery reads the same-named
                        // columns of its own table as integers.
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
                        // isModernStyle is the only integer-to-boolean column here. Any non-zero
                        // value, for example 1 or 2, becomes true, and 0 becomes false. It is
                        // written to the field directly, not through a setter.
                        userInfo.isModernStyle = query.getInt(columnIndexOrThrow41) != 0;
                        userInfo.setFirstName(query.getString(columnIndexOrThrow42));
                        userInfo.setLastName(query.getString(columnIndexOrThrow43));
                        userInfo.setPrimaryContactNumber(query.getString(columnIndexOrThrow44));
                        userInfo.setAlternateContactNumber(query.getString(columnIndexOrThrow45));
                        userInfo.setUserName(query.getString(columnIndexOrThrow46));
                        userInfo.setSsn(query.getString(columnIndexOrThrow47));
                        // Only PAYMENTCONFIG is passed to m7.e_2.o, together with its column name,
                        // before being stored. It is then assigned straight to the paymentConfig
                        // field.
                        final String string = query.getString(columnIndexOrThrow48);
                        m7.e_2.o(string, "PAYMENTCONFIG");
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
                        return list.get(0);
                    }
                    return null;
                }
                finally {
                    // close() runs whether the method returns a user, returns null or throws while
                    // reading. acquire.j() follows it.
                    query.close();
                    acquire.j();
                }
            }
        }
    }
}
