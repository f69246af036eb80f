/*
 * Only _ID and _COUNT, inherited from BaseColumns, are available through it.
 */
package data.columns;

import android.provider.BaseColumns;

public interface SongColumns extends BaseColumns {
}
