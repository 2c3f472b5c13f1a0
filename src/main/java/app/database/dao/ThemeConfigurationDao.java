package app.database.dao;

/**
 * Room DAO of table ThemeConfiguration (theme options). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface ThemeConfigurationDao {
}
