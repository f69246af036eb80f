/*
 * Builds the dj_lyric_list content URI by string concatenation on the base URI, alongside the
 * implemented interfaces' constants.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.HistoryColumns;
import data.columns.MixColumns;

public class LyricListTable implements MixColumns, HistoryColumns, ProviderContract{
	public static final Uri contentUri = Uri.parse(baseUri+"/dj_lyric_list");
	public static final Uri CONTENT_URI = contentUri;
}
