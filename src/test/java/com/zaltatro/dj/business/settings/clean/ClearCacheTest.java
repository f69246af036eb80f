/*
 * Drives the cache-clearing page from the settings row over files of known sizes written to
 * storage, then checks each row's counted size, the page head's figure and visibility, and that
 * cleaning the one checked row deletes only its files. The loopback server runs for the length of
 * each test, and the shared preferences are wiped after it; the background scan and clean are
 * awaited through waitFor.
 */
package com.zaltatro.dj.business.settings.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.settings.SettingFragment;
import com.zaltatro.dj.business.settings.SettingsPagesTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.common.AppConstants;
import app.net.loopback.LoopbackServer;

/**
 * The settings page's clear-cache row: the cache page counts the listening cache (songs cached
 * while playing and the temps of downloads) once, its figure and unit shown in the page's head by its back button, and
 * the lyrics row clears the lyrics alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClearCacheTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        // commit() writes synchronously, so nothing stored during this test is still there when
        // the next test starts.
        CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
    }

    @Test
    public void eachRowCountsAndClearsItsOwnFiles() throws Exception {
        String card = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Sizes are picked so each sum shows which files a row counts: row 1 should total 3000 +
        // 5000 = 8000, leaving out the 2000-byte notes.txt in the same folder, and row 3 should
        // total 1500 + 1500 = 3000 for the two lyrics.
        File cached = write(card + "/kgdj/down_c/default/0123abch.1f0", 3000);
        File notCache = write(card + "/kgdj/down_c/default/notes.txt", 2000);
        File temp = write(AppConstants.DEFAULT_CACHE_DIR + "song.kgtmp", 5000);
        File lyric1 = write(AppConstants.LYRICS_CACHE_DIR + "a1.lrc", 1500);
        File lyric2 = write(AppConstants.LYRICS_CACHE_DIR + "b2.lrc", 1500);

        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        SettingFragment settings = SettingsPagesTest.openSettings(main);
        settings.getView().findViewById(R.id.clear_cache).performClick();
        // Robolectric only records the started intent, so the page is built from that same intent
        // and gets whatever extras the settings row put in it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ClearCachedFileActivity.class.getName(), started.getComponent().getClassName());
        ClearCachedFileActivity page = Robolectric.buildActivity(ClearCachedFileActivity.class, started).setup().get();
        waitFor(() -> !page.cacheItems.isEmpty());

        assertEquals("听歌缓存", page.cacheItems.get(1).getName());
        assertEquals(8000, page.cacheItems.get(1).getSize());
        assertEquals(3000, page.cacheItems.get(3).getSize());

        // Only row 3 becomes checked, so the clean below must touch only the lyrics.
        page.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(page.cacheItems.get(3).isChecked());
        assertFalse(page.cacheItems.get(1).isChecked());
        waitFor(() -> page.cleanButton.isEnabled());
        // The figure must be only digits and dots, such as 2.93, with a non-empty unit and the
        // free-space hint; on failure the message shows the figure and unit as read.
        assertTrue(page.sizeText.getText() + " " + page.unitText.getText(), page.sizeText.getText().toString().matches("[0-9.]+")
                && !page.unitText.getText().toString().isEmpty() && "可释放空间".equals(page.hintText.getText().toString()));
        // Each head view must be on screen: shown up its hierarchy, laid out with non-zero size,
        // and partly inside the visible area.
        for (View shown : new View[] {page.sizeText, page.unitText, page.hintText, page.back}) {
            assertTrue(shown + " is not shown", shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0
                    && shown.getGlobalVisibleRect(new Rect()));
        }
        assertNotNull(page.back.getDrawable());
        page.cleanButton.performClick();
        // Waits on the first lyric's deletion and row 3 falling to 0, so the checks below run
        // after the clean has finished.
        waitFor(() -> !lyric1.exists() && page.cacheItems.get(3).getSize() == 0);
        assertFalse(lyric2.exists());
        assertTrue(cached.exists() && notCache.exists() && temp.exists());
        // Row 1 keeps 8000 because it was never checked.
        assertEquals(8000, page.cacheItems.get(1).getSize());
    }

    private static File write(String path, int size) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs the main looper until the condition holds (the scan and clean run on other threads). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds: a 50 ms real sleep lets worker threads run, then 200 ms of
        // main-looper time delivers their results.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Asserts once more, so a timeout fails the test instead of returning silently.
        assertTrue(condition.getAsBoolean());
    }
}
