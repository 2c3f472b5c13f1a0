package dao;

/**
 * Room DAO of table LastApiUpdateTable (local refresh times of the master data). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface MobileValidationRecordDao {
}
