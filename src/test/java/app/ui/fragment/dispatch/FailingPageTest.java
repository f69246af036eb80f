package app.ui.fragment.dispatch;

import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.business.settings.SettingsPagesTest;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.main.KGDJBaseFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;

/**
 * A page that throws while it opens is taken off the page stack: the pages opened after it (the
 * settings page from the mine tab) still show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FailingPageTest {

    /** A page whose view setup fails, as a page whose layout lacks a view it casts does. */
    public static class FailingPage extends DJBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            throw new ClassCastException("a view of another class");
        }
    }

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
    }

    @Test
    public void pagesOpenedAfterAFailedPageShow() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        ((KGDJBaseFragmentActivity) main).getFragmentStackManager().startFragment(null, FailingPage.class, null, true, false, false, false);
        SettingsPagesTest.idle();
        SettingsPagesTest.openSettings(main);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof FailingPage);
        }
    }
}
