/*
 * Supplies the projection, the selection and its placeholder arguments for one media provider
 * query.
 */
package gallery.album;

/**
 * 查询描述器
 */
public interface QuerySpec {

    String[] projection();

    String selection();

    String[] selectionArgs();
}
