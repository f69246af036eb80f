package com.zaltatro.dj.business.rank;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.wheel.PickerView;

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
import org.robolectric.shadows.ShadowDialog;

import app.StartProgram;
import app.dj.volpicker.VolumePickerDialog;
import app.net.loopback.LoopbackServer;

/**
 * The charts as a user reaches them: the home head's chart card (the top three of the newest
 * volume, from the loopback backend's top_show), tapped, opens the chart page, which loads the
 * chart's volumes and lists the newest volume's songs in chart order; its volume title opens the volume picker, whose
 * wheel turned to another volume and confirmed lists that volume's songs.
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

    /** From the start, the taste picker passed, the home's chart card tapped: the chart page. */
    private static RankFragment openChart() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        HomeHeadFragment head = shown(main, HomeHeadFragment.class);
        idleUntil("the chart card", () -> text(head.getView(), "心跳慢摇") != null);
        tap(head.getView(), "心跳慢摇");
        return shown(main, RankFragment.class);
    }

    @Test
    public void chartCardOpensTheNewestVolumesSongs() throws Exception {
        RankFragment rank = openChart();
        idleUntil("the chart's songs", () -> text(rank.getView(), "夜色DJ版") != null);
        assertEquals("第51期", ((TextView) rank.getView().findViewById(R.id.rank_staging)).getText().toString());
        // its bar's title colour reads on the ground drawn behind the bar, and its close button shows on that ground
        View back = rank.getPageScreen().getRootView().findViewById(com.zaltatro.page.R.id.common_tool_bar_btn_back);
        int ground = DiscoverTaps.drawnAt((View) back.getParent(), .98f, .5f);
        TextView title = ((View) back.getParent()).findViewById(com.zaltatro.page.R.id.tool_bar_title);
        assertTrue(DiscoverTaps.contrast(title.getCurrentTextColor(), ground) >= 4.5 && DiscoverTaps.drawnAt(back, .5f, .5f) != ground);
        DiscoverTaps.titleBarLeaves(rank.getActivity(), rank, null); // its own bar, no title set
    }

    @Test
    public void anotherVolumePickedShowsItsSongs() throws Exception {
        RankFragment rank = openChart();
        idleUntil("the newest volume's songs", () -> text(rank.getView(), "心跳慢摇") != null);

        rank.getView().findViewById(R.id.rank_staging).performClick();
        idleUntil("the volume picker", () -> ShadowDialog.getLatestDialog() instanceof VolumePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PickerView vols = picker.findViewById(R.id.volPicker);
        idleUntil("the volume wheel laid out", () -> vols.getHeight() > 0 && "第51期".equals(vols.items.get(vols.selectedIndex)));
        float y = vols.getHeight() / 2f, row = vols.itemSpacing * 2.8f;
        long now = SystemClock.uptimeMillis();
        vols.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        vols.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, y - row * 1.2f, 0));
        vols.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y - row * 1.2f, 0));
        idleUntil("the wheel settled on the older volume", () -> vols.scrollTask == null
                && "第50期".equals(vols.items.get(vols.selectedIndex)));
        tap(picker, "确定");

        View chart = rank.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        idleUntil("the older volume's songs", () -> text(chart, "夜色DJ版") != null && text(chart, "串烧舞曲") != null
                && text(chart, "心跳慢摇") == null);
        assertEquals("第50期", ((TextView) rank.getView().findViewById(R.id.rank_staging)).getText().toString());
    }
}
