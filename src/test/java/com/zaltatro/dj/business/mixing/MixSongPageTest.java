/*
 * Drives the make tab as a signed-in user right after a fresh start. With no songs added, "done"
 * must show the page's custom toast, and "add songs" must open the song picker. Setup binds the
 * background service and starts the loopback server; teardown stops the server, logs out and drops
 * the cached settings instance.
 */
package com.zaltatro.dj.business.mixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mixing.picksong.PickSongMainFragment;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;
import app.util3.UserSession;

/**
 * The make tab as a signed-in user finds it after the start: "done" with no songs is refused with the page's
 * toast, and "add songs" opens the song picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MixSongPageTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService.bind(app);
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        // Logging out and nulling the shared settings instance keeps this test's user and
        // preferences from leaking into later tests.
        UserSession.INSTANCE.logout();
        CommonSettingPrefs.instance = null;
    }

    @Test
    public void doneNeedsTwoSongsAndAddOpensThePicker() throws Exception {
        // Goes through the splash and consent to reach the main activity.
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        // The user is saved after the start, so the session is signed in by the time the make tab
        // is opened.
        UserData user = UserData.newEmptyInstance();
        user.setUserid(1001L);
        user.setToken("token-1001");
        UserSession.INSTANCE.saveUser(user);

        main.findViewById(R.id.main_chorus_tab).performClick();
        BackgroundService.pass(300);
        ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
        // Index 2 of the pager's adapter is cast to the mix page, which is the page the tab click
        // shows.
        ComposeMixSongFragment mix = (ComposeMixSongFragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(2);
        // No songs have been added, so "done" must be refused.
        mix.bottomView.performClick();
        BackgroundService.pass(300);
        // The toast is a custom one, and its words are checked in its R.id.message view.
        assertTrue(ShadowToast.showedCustomToast("需要至少添加2首歌曲才能完成制作", R.id.message));

        mix.getView().findViewById(R.id.dj_mix_add).performClick();
        assertTrue("the picker didn't open", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PickSongMainFragment));
    }
}
