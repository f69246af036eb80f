package com.zaltatro.dj.business.recommend;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeHeadFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.StartProgram;
import app.net.loopback.LoopbackServer;

/**
 * The hottest songs' DJ versions as a user reaches them: the home head's "全网最火歌曲DJ版" card opens the page, which
 * lists the loopback backend's hot songs with their first DJ version; "更多版本" shows a song's other versions, and a
 * tap on one plays it (the playing bar shows it); the row's arrow shows on its ground, drawn otherwise once open. The
 * host decodes every song's stream as a minute of audio.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotSongDJSongTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
    }

    @Test
    public void hotCardListsVersionsAndOnePlays() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        HomeHeadFragment head = shown(main, HomeHeadFragment.class);
        idleUntil("the hot card", () -> text(head.getView(), "全网最火歌曲DJ版") != null);
        tap(head.getView(), "全网最火歌曲DJ版");

        idleUntil("the hot page", () -> find(main, HotSongDJSongFragment.class) != null);
        View page = shown(main, HotSongDJSongFragment.class).getView();
        idleUntil("the hot songs", () -> text(page, "夜色") != null && text(page, "心跳") != null && text(page, "夜色DJ版") != null);
        assertEquals("热歌的DJ版本", ((TextView) page.findViewById(R.id.hot_dj_subtitle)).getText().toString());
        assertNull("a second version before the toggle", text(page, "串烧舞曲"));

        View row = (View) text(page, "夜色").getParent().getParent();
        View arrow = row.findViewById(R.id.iv_arrow);
        View bar = (View) arrow.getParent();
        int ground = DiscoverTaps.drawnAt(bar, 1f / bar.getWidth(), 1f / bar.getHeight());
        int shut = DiscoverTaps.drawnAt(arrow, .5f, .5f);
        assertTrue("the shut arrow #" + Integer.toHexString(shut) + " on #" + Integer.toHexString(ground),
                DiscoverTaps.contrast(shut, ground) >= 3);
        row.findViewById(R.id.btn_toggle_more).performClick();
        idleUntil("the other version", () -> text(page, "串烧舞曲") != null);
        int open = DiscoverTaps.drawnAt(arrow, .5f, .5f);
        assertTrue("the open arrow #" + Integer.toHexString(open) + " on #" + Integer.toHexString(ground),
                DiscoverTaps.contrast(open, ground) >= 3 && open != shut);
        tap(page, "串烧舞曲");
        idleUntil("the song playing", () -> PlaybackServiceUtil.isPlayingNow()
                && ((TextView) main.findViewById(R.id.playing_bar_title_view)).getText().toString().contains("串烧舞曲"));
    }
}
