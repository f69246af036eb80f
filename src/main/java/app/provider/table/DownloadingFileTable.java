/*
 * Builds the dj_file_downloading content URI by string concatenation on the base URI; rawQueryUri3
 * re-parses the shared raw query URI.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.HistoryColumns;
import data.columns.LocalMusicColumns;

public class  DownloadingFileTable implements LocalMusicColumns, HistoryColumns, ProviderContract
{
  public static final Uri contentUri = Uri.parse(baseUri+"/dj_file_downloading");
  public static final Uri CONTENT_URI = contentUri;
  public static final Uri rawQueryUri3 = Uri.parse(rawQueryUri+"");

}
