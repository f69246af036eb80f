/*
 * An empty BaseColumns subtype whose only names are _ID and _COUNT.
 */
package data.columns;

import android.provider.BaseColumns;

public interface PlaylistColumns extends BaseColumns {
}
