package dao;

/**
 * Room DAO of table MobileValidations (validation properties per control). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface ValidationStoreDao {
}
