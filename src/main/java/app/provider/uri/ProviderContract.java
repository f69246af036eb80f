/*
 * Holds the provider's base content URI and the two raw-query URIs that the table classes build
 * their own URIs on.
 */
package app.provider.uri;

import android.net.Uri;

public interface ProviderContract
{
  public static final Uri baseUri = Uri.parse("content://com.zaltatro.dj.provider");
  public static final Uri rawQueryAttachUri = Uri.parse(baseUri+"/rawQueryAttach");
  public static final Uri rawQueryUri = Uri.parse(baseUri+"/rawQuery");
}
