package app.database.dao;

/**
 * Room DAO of table ApiErrorMessage (error texts per service and code). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface ApiErrorMessageDao {
}
