/*
 * Declares no columns; the inherited _ID and _COUNT are its only constants.
 */
package data.columns;

import android.provider.BaseColumns;

public interface FileColumns extends BaseColumns {
}
