/*
 * Exposes the content URI for the album_avatar path under the provider base, plus the constants of
 * the interfaces it implements.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.AlbumColumns;
import data.columns.HistoryColumns;

public class AlbumAvatarTable implements AlbumColumns, HistoryColumns, ProviderContract {
	
	public static final Uri contentUri = Uri.withAppendedPath(baseUri, "album_avatar");
	
	public static final Uri CONTENT_URI = contentUri;
	
}
