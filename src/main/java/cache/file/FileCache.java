/*
 * Opens a named ConfigManager store through a static accessor; the protected constructor passes
 * null and zero values.
 */
package cache.file;

import android.content.Context;

import app.util.ConfigManager;

public class FileCache extends ConfigManager {
	protected FileCache() {
		super(null, 0L, 0);
	}
	
	public static ConfigManager getFileCache(Context context) {
		return ConfigManager.open(context, "KG_FILE_CACHE");
	}
}
