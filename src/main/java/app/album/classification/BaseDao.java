package app.album.classification;

/**
 * Base of the static ContentResolver helpers of this package; T is the record one DAO reads and
 * writes (AvatarDao: AvatarCacheEntity, FileDao: SongInfo).
 */
public abstract class BaseDao<T> {
}
