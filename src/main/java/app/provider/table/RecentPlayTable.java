/*
 * Both contentUri and recentPlayUri address the recentplay path, one built by string concatenation
 * and one by appending a segment; the two raw query fields reuse the shared raw query URI.
 */
package app.provider.table;

import android.net.Uri;
import android.provider.BaseColumns;

import app.provider.uri.ProviderContract;

public class RecentPlayTable implements ProviderContract, BaseColumns
{
	public static final Uri contentUri = Uri.parse(baseUri+"/recentplay");
	public static final Uri CONTENT_URI = contentUri;
	public static final Uri recentPlayUri = Uri.withAppendedPath(baseUri, "recentplay");
	public static final Uri rawQueryUri6 = rawQueryUri;
	public static final Uri RAW_QUERY_URI = rawQueryUri;
}
