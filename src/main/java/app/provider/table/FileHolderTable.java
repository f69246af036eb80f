/*
 * Builds the dj_file_holder content URI by concatenating onto the base URI; rawQueryUri4 re-parses
 * the shared raw query URI.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.FileColumns;
import data.columns.HistoryColumns;

public class FileHolderTable implements FileColumns, HistoryColumns, ProviderContract
{
  public static final Uri contentUri = Uri.parse(baseUri+"/dj_file_holder");
  public static final Uri CONTENT_URI = contentUri;
  public static final Uri rawQueryUri4 = Uri.parse(rawQueryUri+"");

}
