/*
 * An empty interface that carries only BaseColumns' _ID and _COUNT constants.
 */
package data.columns;

import android.provider.BaseColumns;

public interface HistoryColumns extends BaseColumns {
}
