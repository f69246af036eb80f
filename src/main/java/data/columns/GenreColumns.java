/*
 * Inherits _ID and _COUNT from BaseColumns and adds no other names.
 */
package data.columns;

import android.provider.BaseColumns;

public interface GenreColumns extends BaseColumns {
}
