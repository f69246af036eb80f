package com.zaltatro.dj.player;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.share.SheetShareTest;

/**
 * The local page's rows of songs without a cover: each song's singer is looked up by audio (SingerImageUtils, at the
 * loopback singer-picture service) and the singer's picture, loaded by Glide, shown as the row's cover.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingerCoverTest {

    @Before
    public void setUp() {
        DownloadedSongs.setUp();
        SheetShareTest.routeGlide(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
        Glide.tearDown();
    }

    @Test
    public void theLocalPageShowsEachSongsSinger() throws Exception {
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(new KGFile[2]);
        assertTrue("no singer pictures on the rows", BackgroundService.await(() ->
                colour(page.recyclerView, DownloadedSongs.TITLES[0]) == 0xFF3366CC
                        && colour(page.recyclerView, DownloadedSongs.TITLES[1]) == 0xFFCC6633));
    }

    /** The middle pixel of the cover on the row titled title; 0 while it shows no picture. */
    private static int colour(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Object shown = ((ImageView) row.findViewById(R.id.song_cover)).getDrawable();
            if (title.equals(((TextView) row.findViewById(R.id.song_title)).getText().toString())
                    && shown instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
                return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
        }
        return 0;
    }
}
