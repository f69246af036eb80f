/*
 * Walks a signed-in user from the mine tab into the settings, builds the youth mode activity from
 * the intent the settings started, and turns youth mode on by typing the same four digits on the
 * password page twice. Once the preferences report the mode on, the main activity is polled until
 * it holds a YouthHomeFragment listing the loopback backend's sheets. SignedInStart sets up and
 * tears down the signed-in run, and tearDown also switches the mode off in YoungModePrefs so the
 * next test begins with it off.
 */
package com.zaltatro.dj.business.radio;

import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.business.settings.SettingFragment;
import com.zaltatro.dj.business.settings.SettingsPagesTest;
import com.zaltatro.dj.business.settings.youngmode.YoungModeActivity;
import com.zaltatro.dj.business.settings.youngmode.YoungModeFragment;
import com.zaltatro.dj.business.settings.youngmode.YoungModeSetPwdFragment;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.prefs.music.YoungModePrefs;

/**
 * The youth home: a signed-in user turns youth mode on from the settings (a password typed twice); the main page
 * then shows the youth home, which lists the loopback backend's sheets for young listeners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class YouthHomeTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        YoungModePrefs.getInstance().setYoungModeOn(false);
    }

    /**
     * Each call first waits for a password page, then sets the field's text directly instead of
     * sending key events; the always-true wait ends at its first check and serves only as a step
     * that lets pending work run.
     */
    private static void type(FragmentActivity youth, String digits) throws Exception {
        idleUntil("the password page", () -> find(youth, YoungModeSetPwdFragment.class) != null);
        ((TextView) find(youth, YoungModeSetPwdFragment.class).getView().findViewById(R.id.edit_pwd)).setText(digits);
        idleUntil("the digits taken", () -> true);
    }

    @Test
    public void youthModeOnShowsTheYouthHomesSheets() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        SettingFragment settings = SettingsPagesTest.openSettings(main);
        settings.getView().findViewById(R.id.young_mode).performClick();
        // The settings click only records the started intent, so the youth mode activity is built
        // from that intent and set up by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        FragmentActivity youth = (FragmentActivity) Robolectric.buildActivity(YoungModeActivity.class, started).setup().get();
        YoungModeFragment page = SettingsPagesTest.shown(youth, YoungModeFragment.class);
        // The state must read as off before the toggle, so the single click below turns the mode
        // on and not off.
        idleUntil("the youth mode's state", () -> "青少年模式未开启".contentEquals(
                ((TextView) page.getView().findViewById(R.id.tv_young_mode_state)).getText()));
        page.getView().findViewById(R.id.btn_toggle_young_mode).performClick();
        // The password is typed twice with the same digits, one entry per password page.
        type(youth, "1234");
        type(youth, "1234");
        idleUntil("youth mode on", () -> YoungModePrefs.getInstance().isYoungModeOn());

        // The main activity switches to the youth home without any further tap, so it is polled
        // for the fragment.
        idleUntil("the youth home", () -> find(main, YouthHomeFragment.class) != null);
        YouthHomeFragment home = find(main, YouthHomeFragment.class);
        idleUntil("the youth home's sheets", () -> text(home.getView(), "夜店DJ精选") != null
                && text(home.getView(), "慢摇串烧合集") != null);
        // The title bar sits on the page screen's root view, outside the fragment's own view, so
        // its words are searched from there.
        View bar = home.getPageScreen().getRootView(); // its title bar: the title, and 退出 while the mode is on
        for (String word : new String[] {"青少年模式", "退出"}) {
            View shown = text(bar, word);
            // Each word must have a width and a visible rectangle in the window, not merely exist
            // in the tree.
            assertTrue(word + " not shown", shown != null && shown.getWidth() > 0 && shown.getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }

    /** Pulled to refresh after the first load: the sheets are listed once each, and the refresh ends. */
    @Test
    public void aPullToRefreshListsEachSheetOnceAndEnds() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        SettingFragment settings = SettingsPagesTest.openSettings(main);
        settings.getView().findViewById(R.id.young_mode).performClick();
        FragmentActivity youth = (FragmentActivity) Robolectric.buildActivity(YoungModeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        YoungModeFragment page = SettingsPagesTest.shown(youth, YoungModeFragment.class);
        idleUntil("the youth mode's state", () -> "青少年模式未开启".contentEquals(
                ((TextView) page.getView().findViewById(R.id.tv_young_mode_state)).getText()));
        page.getView().findViewById(R.id.btn_toggle_young_mode).performClick();
        type(youth, "1234");
        type(youth, "1234");
        idleUntil("the youth home", () -> find(main, YouthHomeFragment.class) != null);
        YouthHomeFragment home = find(main, YouthHomeFragment.class);
        idleUntil("the youth home's sheets", () -> text(home.getView(), "夜店DJ精选") != null);
        // The sheet count from the first load is the baseline for the refresh.
        int sheets = home.playlistAdapter.getPlaylists().size();
        // autoRefresh must return true, so a refresh really started.
        assertTrue(home.refreshLayout.autoRefresh());
        // The None state marks the refresh as finished, whether or not new data came in.
        idleUntil("the refresh ended", () -> home.refreshLayout.getState() == RefreshState.None);
        // The same count after the refresh means the reloaded sheets replaced the list rather than
        // being appended to it.
        assertEquals(sheets, home.playlistAdapter.getPlaylists().size());
    }
}
