package dao;

/**
 * Room DAO of table MaintenanceTable (the maintenance window). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface CacheStoreDao {
}
