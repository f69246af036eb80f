/*
 * Exposes the content URI for the local_music path under the provider base, plus the constants of
 * the interfaces it implements.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.HistoryColumns;
import data.columns.SettingsColumns;

public class LocalMusicTable implements SettingsColumns, HistoryColumns, ProviderContract{
	public static final Uri contentUri = Uri.withAppendedPath(baseUri,"local_music");
	public static final Uri CONTENT_URI = contentUri;
}
