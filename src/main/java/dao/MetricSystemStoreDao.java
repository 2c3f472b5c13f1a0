package dao;

/**
 * Room DAO of table MetricSystemData (formats and units). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface MetricSystemStoreDao {
}
