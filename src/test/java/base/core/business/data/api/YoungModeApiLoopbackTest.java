/*
 * Signs a user in before each test, then drives youth mode against the loopback server.
 * YoungModeApi reads the status and switches it with a password, YouthModeApi verifies passwords,
 * and a YouthPasswordDialog is driven as the main screen does when the day's time is used up. The
 * first test checks that only the password that switched the mode on switches it off; a wrong one
 * gets YouthEndpoints.ERR_BAD_PASSWORD and leaves it on. The second puts the local prefs past the
 * limit and checks that the dialog lifts the limit only for the right password.
 */
package base.core.business.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.business.settings.youngmode.YouthModeData;
import com.zaltatro.dj.data.repository.DataLoginRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.widget.EditText;

import com.zaltatro.dj.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.config2.YoungModeManager;
import app.config2.YouthPasswordDialog;
import app.dj.youthmode.YouthModeApi;
import app.prefs.music.YoungModePrefs;
import app.net.loopback.LoopbackServer;
import app.net.loopback.YouthEndpoints;
import f.j.d.net.bean.HttpResponse2;

import static app.util3.LoginSessionTest.await;
import static app.util3.LoginSessionTest.signIn;

/**
 * Youth mode switched on with a password and off again by the signed-in user, through YoungModeApi (the young-mode
 * page's requests) and YouthModeApi against the loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungModeApiLoopbackTest {

    @Before
    public void setUp() throws Exception {
        // The common application and MMKV are set up first, then the server; signIn needs both,
        // and every young-mode request below goes out as this user.
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LoopbackServer.start();
        signIn(await(DataLoginRepository.INSTANCE.loginByPwd("djfan", "secret", null, null)));
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    @Test
    public void switchedOnWithAPasswordAndOffOnlyWithTheSamePassword() throws Exception {
        YouthModeData state = await(YoungModeApi.fetchYoungModeStatus()).getData();
        // A fresh server starts with the mode off and no password set.
        assertEquals(0, (int) state.getStatus());
        assertEquals(0, (int) state.getHas_pwd());

        HttpResponse2<YouthModeData> on = await(YoungModeApi.toggleYoungMode(1, "1234"));
        assertFalse(on.hasError());
        assertEquals(1, (int) on.getData().getStatus());
        // Switching on with a password also records that a password now exists.
        assertEquals(1, (int) await(YoungModeApi.fetchYoungModeStatus()).getData().getHas_pwd());
        assertFalse(await(YouthModeApi.INSTANCE.verifyPassword("1234")).hasError());
        assertTrue(await(YouthModeApi.INSTANCE.verifyPassword("4321")).hasError());

        // Switching off with another password is refused, and the status stays on.
        HttpResponse2<YouthModeData> wrong = await(YoungModeApi.toggleYoungMode(0, "4321"));
        assertEquals(YouthEndpoints.ERR_BAD_PASSWORD, wrong.getErrorCode());
        assertEquals(1, (int) await(YoungModeApi.fetchYoungModeStatus()).getData().getStatus());

        HttpResponse2<YouthModeData> off = await(YoungModeApi.toggleYoungMode(0, "1234"));
        assertFalse(off.hasError());
        assertEquals(0, (int) off.getData().getStatus());
    }

    /** As MainActivity does when the day's time is used up: the dialog asks for the guardian password. */
    @Test
    public void passwordDialogLiftsTheTimeLimitOnlyForTheRightPassword() throws Exception {
        // The server has the mode on with a password, and the local prefs hold 45 minutes of use,
        // which the assert shows is past the limit.
        await(YoungModeApi.toggleYoungMode(1, "1234"));
        YoungModePrefs.getInstance().setYoungModeOn(true);
        YoungModePrefs.getInstance().setYoungModeTimeLength(45 * 60 * 1000L);
        assertTrue(YoungModeManager.INSTANCE.hasExceededLimit());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YouthPasswordDialog dialog = new YouthPasswordDialog(activity);
        dialog.clearPassword();
        dialog.refreshTipText();
        dialog.show();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_pwd)).setText("4321");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The wrong-password toast comes only after the reply. The loop allows up to 200 rounds of
        // awaitIdle, each with five 10 ms sleeps, so about 10 s at most.
        for (int i = 0; i < 200 && !"密码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            awaitIdle();
        }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the dialog open and the limit in force.
        assertTrue(dialog.isShowing());
        assertTrue(YoungModeManager.INSTANCE.hasExceededLimit());

        ((EditText) dialog.findViewById(R.id.edit_pwd)).setText("1234");
        dialog.findViewById(R.id.btn_ok).performClick();
        // With the right password the dialog closes once the reply arrives; this waits up to the
        // same 200 rounds.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            awaitIdle();
        }
        assertFalse(dialog.isShowing());
        // The used time is reset to zero, which is what lifts the limit.
        assertEquals(0L, YoungModePrefs.getInstance().getYoungModeTimeLength());
        assertFalse(YoungModeManager.INSTANCE.hasExceededLimit());
    }

    /** Lets the request go out and its reply reach the main thread. */
    private static void awaitIdle() throws InterruptedException {
        // Five rounds of idling the main looper, with 10 ms sleeps between them, give the request
        // thread time and deliver a reply posted to the main thread.
        for (int i = 0; i < 5; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
