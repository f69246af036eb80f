/*
 * Exposes the content URI for the authorid path under the provider base URI.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

public class AuthorIdTable implements ProviderContract {
	public static final Uri contentUri = Uri.withAppendedPath(baseUri, "authorid");
	public static final Uri CONTENT_URI = contentUri;

}
