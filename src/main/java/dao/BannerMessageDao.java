package dao;

/**
 * Room DAO of table BannerMessage (page banners). Its implementation exposes the table's statements, which the
 * database tasks run inside their own transactions.
 */
public interface BannerMessageDao {
}
