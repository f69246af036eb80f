/*
 * Declares no constants of its own; it only inherits _ID and _COUNT.
 */
package data.columns;

import android.provider.BaseColumns;

public interface AlbumColumns extends BaseColumns {
}
