/*
 * Builds the dj_downloadtask content URI by string concatenation on the base URI; rawQueryUri2
 * re-parses the shared raw query URI.
 */
package app.provider.table;

import android.net.Uri;

import app.provider.uri.ProviderContract;

import data.columns.HistoryColumns;
import data.columns.LocalMusicColumns;

public class  DownloadTaskTable implements LocalMusicColumns, HistoryColumns, ProviderContract
{
  public static final Uri contentUri = Uri.parse(baseUri+"/dj_downloadtask");
  public static final Uri CONTENT_URI = contentUri;
  public static final Uri rawQueryUri2 = Uri.parse(rawQueryUri+"");

}
