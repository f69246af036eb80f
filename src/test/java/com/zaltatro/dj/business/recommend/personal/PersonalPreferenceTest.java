package com.zaltatro.dj.business.recommend.personal;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static com.zaltatro.dj.business.DiscoverTaps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeRecommendFragment;
import com.zaltatro.dj.ui.widget.tablayout.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import app.StartProgram;
import app.net.loopback.LoopbackServer;

/**
 * The taste picker as a new user meets it: opened by the first start over the tabs, its scenes
 * and styles from the loopback backend, its "complete" not under the playing bar (the picker shows none);
 * "complete" with nothing picked gets the code's toast, a scene and a style picked and saved make the style a tab of the
 * home feed, whose tap is reported under its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalPreferenceTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
        prefs.core.AppPrefs.getInstance().getSharedPreferences().edit().clear().commit(); // the picker shown once
    }

    @Test
    public void pickedStyleBecomesAHomeTab() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) == null) {
            // not the program's first start in this process: the home's "more" opens the picker
            shown(main, HomeRecommendFragment.class).getView().findViewById(R.id.list_icon_more).performClick();
            idleUntil("the picker", () -> find(main, PersonalPreferenceFragment.class) != null);
        }
        PersonalPreferenceFragment picker = shown(main, PersonalPreferenceFragment.class);
        idleUntil("the tags", () -> text(picker.getView(), "慢摇") != null);
        View complete = picker.getView().findViewById(R.id.btn_complete), bar = main.findViewById(R.id.comm_playing_bar);
        idleUntil("选好了 shown, not under the playing bar", () -> complete.getGlobalVisibleRect(new Rect()) && complete.getHeight() > 0
                && !(bar.isShown() && Rect.intersects(onScreen(bar), onScreen(complete))));

        picker.getView().findViewById(R.id.btn_complete).performClick();
        assertEquals("请选择您常听歌的场景", toast());

        tap(picker.getView(), "夜店");
        tap(picker.getView(), "慢摇");
        picker.getView().findViewById(R.id.btn_complete).performClick();
        HomeRecommendFragment home = shown(main, HomeRecommendFragment.class);
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        idleUntil("the picked style as a home tab", () -> {
            for (int i = 0; tabs.getTabAt(i) != null; i++) {
                if ("慢摇".contentEquals(tabs.getTabAt(i).getText())) {
                    return true;
                }
            }
            return false;
        });

        back(main); // the picker left, the home shown again
        idleUntil("the home shown again", () -> text(tabs, "慢摇") != null);
        ShadowLog.clear();
        tap(tabs, "慢摇");
        idleUntil("the picked tab's click reported under its name", () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticsReporter")) {
                if (item.msg.startsWith("a=20037&") && item.msg.contains("category_name=慢摇")) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The first start's picker offers 跳过 in its title bar, readable there, above its content; 跳过 closes it over the home. */
    @Test
    public void theFirstStartsPickerIsLeftBySkip() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        idleUntil("the first start's picker", () -> find(main, PersonalPreferenceFragment.class) != null);
        PersonalPreferenceFragment picker = shown(main, PersonalPreferenceFragment.class);
        View bar = picker.getPageScreen().getRootView(), skip = text(bar, "跳过");
        assertTrue("跳过 not shown", skip != null && skip.getWidth() > 0 && skip.getGlobalVisibleRect(new Rect()));
        DiscoverTaps.assertReadable((android.widget.TextView) skip);
        assertTrue("the bar covers the picker", onScreen(picker.getContentView()).top >= onScreen(bar).bottom);
        tap(bar, "跳过");
        idleUntil("the picker closed", () -> find(main, PersonalPreferenceFragment.class) == null);
        shown(main, HomeRecommendFragment.class);
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
