/*
 * Robolectric tests of the lyric pipeline. The DeviceMonitor singleton parses an LRC file into a
 * LyricParseResult and caches it by path. It then feeds the lyric to an attached FixLineLyricView,
 * whose current line moves with the position passed through updatePosition and refresh. LyricLine
 * tests check the word-by-word sung width and how words wrap into rows. Because the monitor is
 * shared by every test, tearDown resets it after each one.
 */
package app.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.zaltatro.framework.lyric.loader.language.Language;
import com.zaltatro.framework.lyric4.FixLineLyricView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.lyric.download.DeviceMonitor;
import app.lyric.download.LyricParseResult;
import core.lyric.view.cell.model.LyricLine;

/**
 * Robolectric supplies working Context, Paint, TextPaint and Bitmap classes, so views can measure,
 * lay out and draw on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricEngineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // The singleton outlives a test; reset detaches its lyric, as the first test asserts
        // through getLyricData, so one test's state does not leak into the next.
        DeviceMonitor.getInstance().reset();
    }

    /**
     * TemporaryFolder.newFile throws if the name already exists, so each test can call this at
     * most once; the content is written as UTF-8.
     */
    public String writeLrc(String content) throws Exception {
        File file = folder.newFile("song.lrc");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file.getPath();
    }

    /** The playing bar's lyric view shows the line of the position the monitor hands on. */
    @Test
    public void playingBarLyricFollowsTheMonitorsPosition() throws Exception {
        // Three lines timed at 1000, 3000 and 5000 ms.
        String path = writeLrc("[00:01.00]first line\n[00:03.00]second line\n[00:05.00]third line\n");
        DeviceMonitor monitor = DeviceMonitor.getInstance();
        LyricParseResult result = monitor.parse(path);
        assertFalse(result.hasError);
        assertEquals(3, result.lyricData.getWords().length);
        // The same instance comes back from getCachedLyric, so a successful parse is cached under
        // its path.
        assertSame(result, monitor.getCachedLyric(path));

        Context context = RuntimeEnvironment.getApplication();
        FixLineLyricView view = new FixLineLyricView(context);
        // EXACTLY specs fix the view at 600x200, so it has a real size before any lyric reaches
        // it.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 200);
        assertFalse(view.isLyricReady());

        monitor.attachLyricView(view);
        monitor.setLyricData(result.lyricData);
        assertEquals(1, monitor.getCount());
        assertTrue(view.isLyricReady());

        // 3500 ms lies between 3000 and 5000, so the second line (index 1) is current; the index
        // is checked only after refresh.
        monitor.updatePosition(3500);
        monitor.refresh();
        assertEquals(1, view.getCurrentIndex());

        // 6000 ms is past the last tag at 5000, so index 2, the last line.
        monitor.updatePosition(6000);
        monitor.refresh();
        assertEquals(2, view.getCurrentIndex());

        // Lays the view out again and draws it with a lyric loaded; nothing is asserted, so this
        // step fails only if drawing throws.
        view.layout(0, 0, 600, 200);
        Bitmap bitmap = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // No song: the views drop their lyric.
        monitor.reset();
        assertNull(view.getLyricData());
    }

    @Test
    public void missingLyricFileIsAnErrorAndNotCached() {
        DeviceMonitor monitor = DeviceMonitor.getInstance();
        // The file is never created.
        String path = new File(folder.getRoot(), "none.lrc").getPath();
        LyricParseResult result = monitor.parse(path);
        assertTrue(result.hasError);
        assertNotNull(result.errorReason);
        // A failed parse leaves no cache entry for the path.
        assertNull(monitor.getCachedLyric(path));
    }

    /** The sung part of a row grows word by word with the play time. */
    @Test
    public void karaokeHighlightCoversTheSungWords() {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        // The second long array holds word end offsets: "ab" spans 1000–1500 and "cd" spans
        // 1500–2000, which is why getEndTime is 2000.
        LyricLine line = new LyricLine(new String[]{"ab", "cd"}, null, null, 1000, 1000, 3000,
                new long[]{0, 500}, new long[]{500, 1000}, paint, Language.Origin);
        line.measureLayout(10, 10, 0, 1000, 1000, 1000);
        assertEquals(1, line.rows.size());
        LyricLine.Row row = line.rows.get(0);
        float ab = paint.measureText("ab");
        float cd = paint.measureText("cd");

        // At 900 nothing is sung. At 1500 "ab" is done. At 1750, half of the 500 ms of "cd" has
        // passed, giving ab + cd/2. At 2500 both words are done.
        assertEquals(0f, line.getSungWidth(row, 900), 0.01f);
        assertEquals(ab, line.getSungWidth(row, 1500), 0.01f);
        assertEquals(ab + cd / 2, line.getSungWidth(row, 1750), 0.01f);
        assertEquals(ab + cd, line.getSungWidth(row, 2500), 0.01f);
        assertEquals(2000, line.getEndTime());
    }

    /** Words wrap into rows of the cell's width; a translation adds its own rows. */
    @Test
    public void wideLineWrapsAndTranslationAddsRows() {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        String[] words = {"one ", "two ", "three ", "four "};
        // The width fits either pair of words but never all four; the +1 absorbs rounding, so the
        // words wrap into two rows.
        float width = Math.max(paint.measureText("one two "), paint.measureText("three four "));
        LyricLine line = new LyricLine(words, new String[]{"uno"}, null, 1000, 0, 2000, null, null, paint, Language.Origin);
        line.measureLayout(0, 0, 5, width + 1, width + 1, 600);
        assertEquals(2, line.rows.size());
        float origin = line.getCellHeight();

        // Switching to Translation and measuring again lays out "uno" as secondRows, and the added
        // row raises the cell height.
        line.language = Language.Translation;
        line.measureHeight();
        assertEquals(1, line.secondRows.size());
        assertTrue(line.getCellHeight() > origin);
    }
}
