package app.database.dao;

/**
 * Room DAO of table HideShowData (feature switches). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface HideShowDataDao {
}
