/*
 * Runs a signed-in user through the youth-mode page opened from settings, and through signing out.
 * The first test turns the mode on with a password that must be typed twice the same, then off
 * with that password. Along the way, looks() records how the page is drawn in each state, and the
 * sign-out flow is checked while the mode is on. The second test signs out while the mode is off
 * and checks the settings row and the Mine tab. Between steps, passwords are entered through
 * type(), and background work is awaited with this file's waitFor.
 */
package com.zaltatro.dj.business.settings.youngmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.settings.SettingFragment;
import com.zaltatro.dj.business.settings.SettingsPagesTest;
import com.zaltatro.dj.data.repository.DataLoginRepository;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.dialog.message.MessageDialog;
import app.net.loopback.LoopbackServer;
import app.prefs.music.YoungModePrefs;
import app.ui.dialog.MinorModeDialog;
import app.util3.LoginSessionTest;
import app.util3.UserSession;

/**
 * Youth mode from the settings page of a signed-in user: turned on with a password typed twice (a
 * mismatch refused first), then off with that password (a wrong one refused first), the page read
 * off and on (its state image and toggle seen, drawn unlike in the two states); signing out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YoungModePagesTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        UserSession.INSTANCE.logout();
        // The mode is switched off directly in its preferences, so a test that stops midway cannot
        // leave it on for the next one.
        YoungModePrefs.getInstance().setYoungModeOn(false);
        CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
    }

    @Test
    public void turnedOnWithAPasswordTypedTwiceAndOffWithIt() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        LoginSessionTest.signIn(LoginSessionTest.await(DataLoginRepository.INSTANCE.loginByPwd("djfan", "secret", null, null)));
        SettingFragment settings = SettingsPagesTest.openSettings(main);
        settings.getView().findViewById(R.id.young_mode).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Built from the recorded intent, since Robolectric only records started activities.
        FragmentActivity youth = (FragmentActivity) Robolectric.buildActivity(YoungModeActivity.class, started).setup().get();
        YoungModeFragment page = SettingsPagesTest.shown(youth, YoungModeFragment.class);
        TextView state = page.getView().findViewById(R.id.tv_young_mode_state);
        // The colour must match exactly, so the off state is both rendered and styled before
        // anything else is checked.
        waitFor(() -> "青少年模式未开启".equals(state.getText().toString()) && state.getCurrentTextColor() == 0xFF6A7083);
        // The off-state colours are kept for the comparison once the mode is on.
        int[] off = looks(page.getView());

        page.getView().findViewById(R.id.btn_toggle_young_mode).performClick();
        // Two different entries must be refused with the mismatch toast; only the matching pair
        // after it turns the mode on.
        type(youth, "1234");
        type(youth, "4321");
        assertEquals("两次密码输入不一致", SettingsPagesTest.toast());
        type(youth, "1234");
        type(youth, "1234");
        waitFor(() -> YoungModePrefs.getInstance().isYoungModeOn());
        assertEquals("青少年模式已开启", state.getText().toString());
        int[] on = looks(page.getView());
        // If either colour is the same in both states, the user could not tell the states apart
        // from that view.
        assertNotEquals("the state image drawn alike on and off", off[0], on[0]);
        assertNotEquals("the toggle drawn alike on and off", off[1], on[1]);
        // with youth mode on, signing out first asks for the mode to be closed with its password
        settings.getView().findViewById(R.id.exit_account_label).performClick();
        // Idling lets the click's dialog be created and shown before it is read.
        SettingsPagesTest.idle();
        Dialog minor = ShadowDialog.getLatestDialog();
        // With the mode on, sign-out opens this dialog rather than the MessageDialog that the
        // second test expects.
        assertTrue(minor instanceof MinorModeDialog);
        TextView notice = DiscoverTaps.text(minor.getWindow().getDecorView(), "此帐号已开启青少年模式，退出登录前，请先输入密码进行关闭模式后再试");
        assertTrue("the notice not shown", notice != null && notice.isShown() && notice.getHeight() > 0);
        DiscoverTaps.assertReadable(notice);
        minor.findViewById(R.id.positiveBtn).performClick();
        assertEquals(YoungModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Its positive button sends the user back to the youth-mode page, and the session is kept.
        assertTrue(UserSession.INSTANCE.isLoggedIn());

        page.getView().findViewById(R.id.btn_toggle_young_mode).performClick();
        // Turning the mode off asks for the password once; a wrong one gives a toast and leaves
        // the mode on.
        type(youth, "9999");
        waitFor(() -> "密码错误".equals(SettingsPagesTest.toast()));
        assertTrue(YoungModePrefs.getInstance().isYoungModeOn());
        type(youth, "1234");
        waitFor(() -> !YoungModePrefs.getInstance().isYoungModeOn());
        assertEquals("青少年模式未开启", state.getText().toString());
        assertFalse(YoungModePrefs.getInstance().isYoungModeOn());
        com.zaltatro.dj.business.DiscoverTaps.titleBarLeaves(youth, page, "青少年模式");
    }

    @Test
    public void signingOutFromSettingsEndsTheSession() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        LoginSessionTest.signIn(LoginSessionTest.await(DataLoginRepository.INSTANCE.loginByPwd("djfan", "secret", null, null)));
        SettingFragment settings = SettingsPagesTest.openSettings(main);
        View exit = settings.getView().findViewById(R.id.exit_account_label);
        // The sign-out row is visible only while signed in, and it becomes GONE once the user has
        // signed out.
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog);
        assertEquals("退出登录", ((MessageDialog) dialog).getTitleView().getText().toString());
        dialog.findViewById(R.id.positiveBtn).performClick();
        SettingsPagesTest.idle();
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        assertEquals(View.GONE, exit.getVisibility());
        assertEquals("已退出登录", SettingsPagesTest.toast());
        // Closing settings returns to the main activity, whose current tab is then checked for the
        // sign-in prompt.
        settings.finish();
        SettingsPagesTest.idle();
        ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
        // The fragment for the pager's current position is taken from its adapter, and it must
        // show its login area.
        Fragment mine = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ll_login_viewstub).getVisibility());
    }

    /**
     * The page in one state: its state line and the toggle's words read; the state image and the toggle are seen on the
     * page's ground. Returns the colours the image and the toggle are drawn in.
     */
    private static int[] looks(View page) {
        View image = page.findViewById(R.id.iv_young_mode_state);
        TextView toggle = page.findViewById(R.id.btn_toggle_young_mode);
        TextView state = page.findViewById(R.id.tv_young_mode_state); // in the code's opaque colours
        // Positions are fractions of the view's size: for a 300-pixel-wide state line, 1 - 1/300
        // falls one pixel from its right edge, and 1/height one pixel from its top.
        int behind = DiscoverTaps.drawnAt(state, 1f - 1f / state.getWidth(), 1f / state.getHeight());
        assertTrue(state.getText() + " unread", DiscoverTaps.contrast(state.getCurrentTextColor(), behind) >= 3);
        DiscoverTaps.assertReadable(toggle);
        // The page's own background is sampled two pixels in from its left edge, at mid height.
        int ground = DiscoverTaps.drawnAt(page, 2f / page.getWidth(), .5f);
        int[] drawn = {DiscoverTaps.drawnAt(image, .5f, .5f), DiscoverTaps.drawnAt(toggle, 2f / toggle.getWidth(), .5f)};
        // A contrast of at least 1.5 with that background is required for the state image and the
        // toggle to count as seen.
        assertTrue("the state image not seen", image.isShown() && DiscoverTaps.contrast(drawn[0], ground) >= 1.5);
        assertTrue("the toggle not seen", toggle.isShown() && DiscoverTaps.contrast(drawn[1], ground) >= 1.5);
        return drawn;
    }

    /** Types four digits into the password page on top. */
    private static void type(FragmentActivity youth, String digits) throws InterruptedException {
        // Fetches the password fragment on each call, because a new one may be on top after every
        // entry.
        YoungModeSetPwdFragment pwd = SettingsPagesTest.shown(youth, YoungModeSetPwdFragment.class);
        ((TextView) pwd.getView().findViewById(R.id.edit_pwd)).setText(digits);
        // An always-true condition gives exactly one round of sleep and idle, time enough for the
        // page to react to the four digits.
        waitFor(() -> true);
    }

    /** Runs the main looper until the condition holds (the requests run on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked only after each idle, so there is always at least one 30 ms
        // sleep and 300 ms of looper time, even when it already held.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // Reached after 100 failed rounds, so the test fails with this assertion.
        assertTrue(condition.getAsBoolean());
    }
}
