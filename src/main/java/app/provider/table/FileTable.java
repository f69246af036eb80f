/*
 * Builds the dj_file content URI by string concatenation on the provider base URI, alongside the
 * implemented interfaces' constants.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.HistoryColumns;
import data.columns.SongColumns;

public class FileTable implements SongColumns, HistoryColumns, ProviderContract
{
  public static final Uri contentUri = Uri.parse(baseUri+"/dj_file");
  public static final Uri CONTENT_URI = contentUri;

}
