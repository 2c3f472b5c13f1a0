package dao;

/**
 * Room DAO of table MasterUrlTable (server change times of the master data). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface DataItemStoreDao {
}
