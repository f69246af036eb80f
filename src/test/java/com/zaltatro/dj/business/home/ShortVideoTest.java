/*
 * Drives the app from its splash screen through consent, past the first-start taste picker, to the
 * home's video tab, then taps one listed video and waits until its page shows that title while a
 * player plays the matching file. Each wait is a labelled idleUntil poll rather than a single
 * idle. The loopback backend and the media player's shadow must be ready before launch, and
 * DiscoverTaps is reset after every test.
 */
package com.zaltatro.dj.business.home;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.dj.ui.video.WarpPlayerView;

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
 * Short videos as a user reaches them: the home's "视频" tab lists the loopback backend's videos, and a tap on one
 * opens its page, which shows its title and plays its file. The host decodes every video as a minute of media.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortVideoTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
        // Every data source the player is given gets a 60,000 ms duration and no preparation
        // delay, so the page's player can prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /**
     * Runs whether the test passes or fails, so DiscoverTaps.reset is reached even after a
     * timed-out wait.
     */
    @After
    public void tearDown() {
        DiscoverTaps.reset();
    }

    @Test
    public void aVideoRowOpensItsPageAndPlays() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        // The picker appears only on a first start, so the check keeps the test working either
        // way.
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        tap(shown(main, HomeFragment.class).getView().findViewById(R.id.tab_layout), "视频");
        // The list fragment is looked up again on each poll because it may not exist yet; both
        // titles are required so the backend's list has loaded.
        idleUntil("the videos", () -> find(main, ShortVideoListFragment.class) != null
                && text(find(main, ShortVideoListFragment.class).getView(), "夜店热舞") != null
                && text(find(main, ShortVideoListFragment.class).getView(), "慢摇女神") != null);
        tap(shown(main, ShortVideoListFragment.class).getView(), "慢摇女神");

        idleUntil("the video's page", () -> find(main, VideoDetailFragment.class) != null);
        // Captured once; the later poll searches within this page's view.
        View page = shown(main, VideoDetailFragment.class).getView();
        idleUntil("the video playing", () -> {
            // Until the item tagged with the Integer 1 exists, the null check keeps the player
            // lookup from running on nothing.
            View item = page.findViewWithTag(1);
            WarpPlayerView player = item == null ? null : item.findViewById(R.id.player_view);
            // The conditions are checked in order, so the player is only asked whether it is
            // playing after the title was found in its item.
            return text(item, "慢摇女神") != null && player.isPlaying() && player.videoUrl.endsWith("/v302.mp4");
        });
    }
}
