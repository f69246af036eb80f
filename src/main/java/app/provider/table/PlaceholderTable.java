package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.HistoryColumns;
import data.columns.SettingsColumns;

public class PlaceholderTable implements SettingsColumns, HistoryColumns, ProviderContract
{
	public static final Uri rawQueryUri5 = rawQueryUri;
	public static final Uri emptyUri=Uri.parse("");
	public static final Uri baseUri3 = Uri.withAppendedPath(baseUri, "");

	public static String emptyName() {
		return "";
	}
}
