package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.common.base.KGCommonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.AppConstants;

/**
 * Clearing the song cache as the settings page's "clear cache" does it (SdcardCacheManager, flag 1): the cache
 * folder's size is reported from its cache files, trimming to none removes them, and other files stay.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    private static File write(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void cachedSongsAreCountedThenRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new KGCommonApplication(app, 0, true, 0L, 0L, null);
        File dir = new File(AppConstants.DEFAULT_CACHE_DIR);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File a = write(dir, "0123456789abcdef0123456789abcdef.1f0", 3000);
        File b = write(dir, "0123abch.2e1", 2000);
        File c = write(dir, "Singer - Song.mp3" + AppConstants.CACHE_SUFFIX, 1500);
        File kept = write(dir, "notes.txt", 700);

        // {files, bytes} of what can be cleared
        assertArrayEquals(new long[]{3, 6500}, CacheCleaner.getDownloadCacheStats(AppConstants.DEFAULT_CACHE_DIR));

        CacheCleaner.trimOldFiles(app, AppConstants.DEFAULT_CACHE_DIR, 0);

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertFalse(c.exists());
        assertTrue(kept.exists());
        assertEquals(0, CacheCleaner.getDownloadCacheStats(AppConstants.DEFAULT_CACHE_DIR)[1]);
    }
}
