package dao;

/**
 * Room DAO of table ReadRightRole (read rights per role). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface ReadRightRoleDataDao {
}
