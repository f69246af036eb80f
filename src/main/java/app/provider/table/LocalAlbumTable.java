/*
 * Exposes the content URI for the local_album path under the provider base, plus the constants of
 * the interfaces it implements.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.ArtistColumns;
import data.columns.HistoryColumns;

public class LocalAlbumTable implements ArtistColumns, HistoryColumns, ProviderContract
{
	public static final Uri contentUri = Uri.withAppendedPath(baseUri, "local_album");
	public static final Uri CONTENT_URI = contentUri;
}
