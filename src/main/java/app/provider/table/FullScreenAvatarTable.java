/*
 * Exposes the content URI for the full_screen_avatar path under the provider base, plus the
 * implemented interfaces' constants.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.HistoryColumns;
import data.columns.PlaylistColumns;

public class FullScreenAvatarTable implements PlaylistColumns, HistoryColumns, ProviderContract {
	
	public static final Uri contentUri = Uri.withAppendedPath(baseUri, "full_screen_avatar");
	
	public static final Uri CONTENT_URI = contentUri;
	
}
