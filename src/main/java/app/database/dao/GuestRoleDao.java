package app.database.dao;

/**
 * Room DAO of table GuestRole (roles a guest user can be given). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface GuestRoleDao {
}
