package com.zaltatro.dj.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.zaltatro.dj.player.musicpage.PlayerMusicMiddleLyricView;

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

/**
 * The player page's lyric views (the middle lyric and the full lyric, MultiLineLyricView) are
 * kept on the song's lyric and the play position by DeviceMonitor, as the page's lyric delegate
 * attaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPageLyricTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        DeviceMonitor.getInstance().reset();
    }

    @Test
    public void middleLyricFollowsThePlayPositionUntilDetached() throws Exception {
        File file = folder.newFile("song.lrc");
        FileOutputStream out = new FileOutputStream(file);
        out.write("[00:01.00]first line\n[00:03.00]second line\n[00:05.00]third line\n".getBytes("UTF-8"));
        out.close();
        DeviceMonitor monitor = DeviceMonitor.getInstance();
        LyricParseResult result = monitor.parse(file.getPath());
        assertFalse(result.hasError);
        monitor.setLyricData(result.lyricData);
        monitor.updatePosition(3500);

        Context context = RuntimeEnvironment.getApplication();
        PlayerMusicMiddleLyricView view = new PlayerMusicMiddleLyricView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 300);

        // Attached after the lyric was loaded: it gets the lyric and the position at once.
        monitor.attachLyricView(view);
        assertTrue(view.isLyricReady());
        assertEquals(1, view.getLyricView().getCurrentIndex());

        monitor.updatePosition(6000);
        monitor.refresh();
        assertEquals(2, view.getLyricView().getCurrentIndex());

        // Once the page lets go of it, the view no longer moves with playback.
        monitor.detachLyricView(view);
        assertEquals(0, monitor.getCount());
        monitor.updatePosition(1500);
        monitor.refresh();
        assertEquals(2, view.getLyricView().getCurrentIndex());

        monitor.attachLyricView(view);
        monitor.reset();
        assertNull(view.getLyricData());
    }
}
