/*
 * Builds a priribex_member Uri on a fixed authority and appends tableName, DownloadDbConfig's full
 * class name, so the path ends "/priribex_member/app.download.db.DownloadDbConfig".
 */
package app.message.db;

import android.net.Uri;
import android.provider.BaseColumns;

import app.download.db.DownloadDbConfig;
import app.provider.uri.ProviderContract;

public class PriribexMemberContract implements ProviderContract, BaseColumns {

    public static final String tableName = DownloadDbConfig.class.getName();
    public static final Uri baseUri2 = Uri.parse("content://com.zaltatro.dj.provider/priribex_member");
    public static final Uri contentUri = Uri.withAppendedPath(baseUri2, tableName);

}
