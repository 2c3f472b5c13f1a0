package dao;

/**
 * Room DAO of table OutagePolygonTheme (outage map colours). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface OutagePolygonDataDao {
}
