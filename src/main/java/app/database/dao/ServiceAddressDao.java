package app.database.dao;

/**
 * Room DAO of table ServiceAddress (the user's service addresses and accounts). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface ServiceAddressDao {
}
