/*
 * Builds the dj_lyr_offset content URI by string concatenation on the base URI, alongside the
 * implemented interfaces' constants.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.GenreColumns;
import data.columns.HistoryColumns;

public class RootTable implements GenreColumns, HistoryColumns, ProviderContract 
{
  public static final Uri contentUri = Uri.parse(baseUri+"/dj_lyr_offset");
  public static final Uri CONTENT_URI = contentUri;

}
