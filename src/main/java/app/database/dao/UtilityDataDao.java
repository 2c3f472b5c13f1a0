package app.database.dao;

/**
 * Room DAO of table UtilityData (the utility's settings). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface UtilityDataDao {
}
