/*
 * Declares the app's Room database: one abstract getter per DAO, which Room's generated subclass
 * implements, and alias getters that forward to them. The companion passes DatabaseHolder a
 * builder lambda, so the database is built from a Context only when the holder calls it. Each
 * alias returns exactly what its abstract getter returns, so either name reaches the same DAO.
 */
package com.pelnelio.scm.application.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.DatabaseHolder
import dao.BannerMessageDao
import dao.CacheStoreDao
import dao.DataItemStoreDao
import dao.LabelDataDao
import dao.MetricSystemStoreDao
import dao.MobileValidationRecordDao
import dao.OutagePolygonDataDao
import dao.ReadRightRoleDataDao
import dao.UserDao
import dao.ValidationStoreDao
import app.database.dao.ApiErrorMessageDao
import app.database.dao.GuestRoleDao
import app.database.dao.HideShowDataDao
import app.database.dao.ServiceAddressDao
import app.database.dao.ThemeConfigurationDao
import app.database.dao.UtilityDataDao

/**
 * The app's Room database (sew_scm.db). Room builds SCMDatabase_Impl; the companion holds the one
 * instance and creates it on first use.
 */
abstract class SCMDatabase : RoomDatabase() {
    /**
     * Room implements each of these in its generated subclass, so adding or removing a DAO here
     * changes that generated code.
     */
    abstract fun validationStoreDao(): ValidationStoreDao
    abstract fun apiErrorMessageDao(): ApiErrorMessageDao
    abstract fun labelDataDao(): LabelDataDao
    abstract fun dataItemStoreDao(): DataItemStoreDao
    abstract fun cacheStoreDao(): CacheStoreDao
    abstract fun utilityDataDao(): UtilityDataDao
    abstract fun metricSystemStoreDao(): MetricSystemStoreDao
    abstract fun readRightRoleDataDao(): ReadRightRoleDataDao
    abstract fun bannerMessageDao(): BannerMessageDao
    abstract fun outagePolygonDataDao(): OutagePolygonDataDao
    abstract fun hideShowDataDao(): HideShowDataDao
    abstract fun themeConfigurationDao(): ThemeConfigurationDao
    abstract fun userDao(): UserDao
    abstract fun serviceAddressDao(): ServiceAddressDao
    abstract fun mobileValidationRecordDao(): MobileValidationRecordDao
    abstract fun guestRoleDao(): GuestRoleDao

    // The same DAOs under the names the callers use.
    fun getDao(): LabelDataDao = labelDataDao()
    /**
     * Three names reach labelDataDao, and two each reach the read-right-role, cache, data-item and
     * metric DAOs. Each alias only forwards, so it returns whatever Room's implementation gives
     * for that DAO.
     */
    fun getLabelDao(): LabelDataDao = labelDataDao()
    fun labelDao(): LabelDataDao = labelDataDao()
    fun loginUserDao(): UserDao = userDao()
    fun getValidationDao(): ValidationStoreDao = validationStoreDao()
    fun readRightRoleDao(): ReadRightRoleDataDao = readRightRoleDataDao()
    fun getReadRightRoleDao(): ReadRightRoleDataDao = readRightRoleDataDao()
    fun cacheDao(): CacheStoreDao = cacheStoreDao()
    fun getCacheDao(): CacheStoreDao = cacheStoreDao()
    fun dataItemDao(): DataItemStoreDao = dataItemStoreDao()
    fun getDataItemDao(): DataItemStoreDao = dataItemStoreDao()
    fun getGuestRoleDao(): GuestRoleDao = guestRoleDao()
    fun getUtilityDataDao(): UtilityDataDao = utilityDataDao()
    fun getBannerMessageDao(): BannerMessageDao = bannerMessageDao()
    fun getServiceAddressDao(): ServiceAddressDao = serviceAddressDao()
    fun metricSystemDao(): MetricSystemStoreDao = metricSystemStoreDao()
    fun getMetricSystemDao(): MetricSystemStoreDao = metricSystemStoreDao()
    fun getOutagePolygonThemeDao(): OutagePolygonDataDao = outagePolygonDataDao()
    fun getHideShowDataDao(): HideShowDataDao = hideShowDataDao()

    /**
     * The lambda uses the application context, so the database does not hold on to the activity or
     * service that first asked for it. Only the file name is configured, and Room's defaults apply
     * to everything else, such as refusing queries on the main thread.
     */
    companion object : DatabaseHolder<SCMDatabase, Context>({ context: Context ->
        Room.databaseBuilder(context.applicationContext, SCMDatabase::class.java, SCMDatabase.DB_NAME).build()
    }) {
        // The file name inside the app's database directory. Renaming it makes Room open a new,
        // empty database.
        const val DB_NAME = "sew_scm.db"
    }
}
