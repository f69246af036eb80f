package com.zaltatro.dj.business.rank;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeHeadFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.StartProgram;
import app.net.loopback.LoopbackServer;

/**
 * The charts as a user reaches them: the home head's chart card (the top three of the newest
 * volume, from the loopback backend's top_show), tapped, opens the chart page, which loads the
 * chart's volumes and lists the newest volume's songs in chart order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankPageTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
    }

    @Test
    public void chartCardOpensTheNewestVolumesSongs() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        HomeHeadFragment head = shown(main, HomeHeadFragment.class);
        idleUntil("the chart card", () -> text(head.getView(), "心跳慢摇") != null);
        tap(head.getView(), "心跳慢摇");

        RankFragment rank = shown(main, RankFragment.class);
        idleUntil("the chart's songs", () -> text(rank.getView(), "夜色DJ版") != null);
        assertEquals("第51期", ((TextView) rank.getView().findViewById(R.id.rank_staging)).getText().toString());
    }
}
