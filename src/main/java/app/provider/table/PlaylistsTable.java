/*
 * Exposes the content URI for the kugou_playlists path under the provider base, plus the
 * implemented interfaces' constants.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.HistoryColumns;

public class PlaylistsTable implements HistoryColumns, ProviderContract{
	public static final Uri contentUri = Uri.withAppendedPath(baseUri, "kugou_playlists");
	public static final Uri CONTENT_URI = contentUri;
}
