package com.zaltatro.dj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.widget.percent.PercentRelativeLayout;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.domain.func.view.CtrlFuncView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.StartProgram;
import app.dialog.message.MessageDialog;
import app.net.loopback.LoopbackServer;
import com.zaltatro.common.useraccount.entity.UserData;
import app.util3.UserSession;
import app.account.CommonSettingPrefs;

/**
 * Resources that the code reads by literal number reach the resource of that number: the player page
 * (layout 2131558857, as PlayerFragment inflates it) and the logout dialog that the settings page shows
 * (title 2131755297, message 2131755296), whose confirmation logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesByNumberTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so the next test can start its own.
        LoopbackServer.stop();
        // The logout test saves a user, and a failure before its confirm step would otherwise
        // leave that user logged in.
        UserSession.INSTANCE.logout();
        // Clears the common settings with a synchronous commit, so nothing the settings page
        // writes is still there when the next test runs.
        CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
    }

    @Test
    public void thePlayerPageIsTheLayoutOfItsNumber() throws Exception {
        // Returns the main activity only after the splash consent has been given; inflating needs
        // that activity as its context.
        Activity main = StartProgram.consentAndFollow(StartProgram.launchSplash());
        // as PlayerFragment.onLazyCreate inflates its content
        View page = LayoutInflater.from(main).inflate(2131558857, null);
        // The inflated root must carry the player page's id and class, and its bottom holder must
        // be a CtrlFuncView. Together these show the number resolves to that layout and not some
        // other one.
        assertEquals(R.id.play_page_id, page.getId());
        assertTrue(String.valueOf(page), page instanceof PercentRelativeLayout);
        assertTrue(page.findViewById(R.id.player_fragment_bottom_holder) instanceof CtrlFuncView);
    }

    @Test
    public void theLogoutDialogShowsItsTitleAndLogsOut() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        // A user with an id and a token is saved so the session counts as logged in; the final
        // assertion then shows that confirming the dialog ended it.
        UserData user = UserData.newEmptyInstance();
        user.setUserid(1001L);
        user.setToken("token-1001");
        UserSession.INSTANCE.saveUser(user);
        main.findViewById(R.id.main_mine_tab).performClick();
        idle();
        // Clicks setting2 inside the fragment of whichever tab the pager is now on, which is the
        // mine tab selected just above.
        ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
        ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView()
                .findViewById(R.id.setting2).performClick();
        idle();
        // shown finds the settings fragment that has a view, and the logout label is clicked on
        // that fragment's page.
        shown(main, com.zaltatro.dj.business.settings.SettingFragment.class).getView()
                .findViewById(R.id.exit_account_label).performClick();
        // The logout dialog is expected to be the most recently shown dialog, and it must be a
        // MessageDialog.
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出登录", dialog.getTitleView().getText().toString());
        assertEquals("退出后将无法同步你的收藏和歌单", dialog.messageView.getText().toString());

        // The confirm button's effect is only checked after idle has run the main-looper work it
        // posted.
        dialog.positiveButton.performClick();
        idle();
        assertFalse(UserSession.INSTANCE.isLoggedIn());
    }

    private static void idle() {
        // Runs every main-looper task that falls due within one second of simulated time, so
        // clicks that post their work take effect before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The last added fragment of the given class in the activity that has a view. */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Every match overwrites found, so the last matching fragment in getFragments order wins;
        // fragments without a view are skipped.
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                found = type.cast(f);
            }
        }
        // Fails the test, naming the class, when no fragment of that class has a view.
        assertTrue(type.getSimpleName() + " is not shown", found != null);
        return found;
    }
}
