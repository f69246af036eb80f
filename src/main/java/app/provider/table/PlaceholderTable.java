package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.HistoryColumns;
import data.columns.SettingsColumns;

public class PlaceholderTable implements SettingsColumns, HistoryColumns, ProviderContract
{
	public static final Uri rawQueryUri5 = rawQueryUri;
	public static final Uri emptyUri=Uri.parse("");
	public static final Uri baseUri3 = Uri.withAppendedPath(baseUri, "kugou_songs");
	public static final Uri CONTENT_URI = baseUri3;
	public static final Uri RAW_QUERY_URI = rawQueryUri;

	public static String emptyName() {
		return getHashColumn();
	}

	/** The song table's hash column: the plain hash (hashValue holds it with the time it was added). */
	public static String getHashColumn() {
		return "hash_std";
	}
}
