/*
 * Builds the msg content Uri under MessageProvider's authority; contentUri passes baseUri through
 * withAppendedPath with an empty segment.
 */
package app.message.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.MessageProvider;

public class MsgContract implements BaseColumns {
    public static final Uri baseUri = Uri.parse("content://" + MessageProvider.authority + "/msg");
    public static final Uri contentUri = Uri.withAppendedPath(baseUri, "");
}
