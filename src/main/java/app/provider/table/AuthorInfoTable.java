/*
 * Exposes the content URI for the author_info path under the provider base, plus the implemented
 * interfaces' constants.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.AuthorColumns;
import data.columns.HistoryColumns;

public class AuthorInfoTable implements AuthorColumns, HistoryColumns, ProviderContract
{
	public static final Uri contentUri = Uri.withAppendedPath(baseUri, "author_info");
	public static final Uri CONTENT_URI = contentUri;

}
