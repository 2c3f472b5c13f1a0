package dao;

/**
 * Room DAO of table LogInUserTable (the signed-in user). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface UserDao {
}
