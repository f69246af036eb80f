package com.zaltatro.dj.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.login.fragment.MainLoginFragment;
import com.zaltatro.dj.business.login.fragment.PhoneLoginFragment;
import com.zaltatro.dj.business.login.fragment.PwdLoginFragment;
import com.zaltatro.dj.business.mine.SignedInStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.framework.Framework;
import app.framework.defaults.DefaultFrameworkConfig;
import app.net.loopback.LoopbackServer;
import app.util3.ActivityNavigator;
import app.util3.UserSession;

/**
 * The login page as the app opens it (ActivityNavigator.openLogin from a screen): the quick login page, "other ways"
 * to the tabbed page, then the password tab (and the SMS tab), filled in and submitted against the loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    private LoopbackServer server;
    private MainLoginActivity activity;

    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        MMKV.initialize(RuntimeEnvironment.getApplication()); // as KGDJApplication.attachBaseContext does
        Framework.getInstance().setConfig(new DefaultFrameworkConfig()); // as KGDJApplication.onCreate does
        server = LoopbackServer.start();
        UserSession.INSTANCE.logout();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Opens the login page from a screen and goes on to the tabbed page at the given tab (0 SMS, 1 password). */
    private View openTab(int tab, Class<? extends Fragment> page) {
        AbsFrameworkActivity screen = Robolectric.buildActivity(AbsFrameworkActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a device: only the manifest's
        ActivityNavigator.INSTANCE.openLogin(screen);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainLoginActivity.class, intent).setup().get();
        idle();
        activity.findViewById(R.id.login_other_fun).performClick();
        idle();
        MainLoginFragment main = find(activity.getSupportFragmentManager(), MainLoginFragment.class);
        main.viewPager.setCurrentItem(tab);
        idle();
        return find(main.getChildFragmentManager(), page).getView();
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** The latest toast's text: the app's own toasts (KDJBaseFragment.showToast) carry it in their message view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static void submit(View page) {
        page.findViewById(R.id.btn_login_submit).performClick();
        idle();
    }

    @Test
    public void emptyOrUnagreedPasswordLoginIsRefusedBeforeAnyRequest() {
        View page = openTab(1, PwdLoginFragment.class);
        type(page, R.id.login_user_name, "djfan");
        type(page, R.id.login_user_pwd, "secret");
        submit(page);
        assertEquals(activity.getString(R.string.check_user_protocol), toast());

        ((CheckBox) page.findViewById(R.id.agreement_select)).setChecked(true);
        type(page, R.id.login_user_name, "");
        submit(page);

        assertEquals("用户名不能为空", toast());
        type(page, R.id.login_user_name, "djfan");
        type(page, R.id.login_user_pwd, "");
        submit(page);
        assertEquals("密码不能为空", toast());

        assertNull(server.data.users.get(1001L).token); // the server issued no session
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordLoginKeepsTheUserAndClosesThePage() throws InterruptedException {
        View page = openTab(1, PwdLoginFragment.class);
        ((CheckBox) page.findViewById(R.id.agreement_select)).setChecked(true);
        type(page, R.id.login_user_name, "djfan");
        type(page, R.id.login_user_pwd, "secret");
        submit(page);
        long end = System.currentTimeMillis() + 10000;
        while (!UserSession.INSTANCE.isLoggedIn() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            idle();
        }
        assertTrue(UserSession.INSTANCE.isLoggedIn());
        assertEquals(1001L, UserSession.INSTANCE.getUserId());
        assertEquals(server.data.users.get(1001L).token, UserSession.INSTANCE.getToken());
        assertEquals("DJ Fan", UserSession.INSTANCE.getCurrentUserInfo().nickname);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsLoginWithoutACodeIsRefused() {
        View page = openTab(0, PhoneLoginFragment.class);
        ((CheckBox) page.findViewById(R.id.agreement_select)).setChecked(true);
        type(page, R.id.login_phone_num, "13800138000");
        submit(page);
        assertEquals("验证码不能为空", toast());
        assertNull(server.data.users.get(1001L).token);
        assertFalse(UserSession.INSTANCE.isLoggedIn());
    }

    /**
     * From the start on a small screen, 我的 → 登录 → 其他方式登录: both tabs' words and the empty inputs' hints read on
     * the page's dark ground, the selected tab in another colour; the password tab tapped shows the password page. On
     * each tab the agreement box is seen unticked, then tapped and seen ticked, drawn otherwise; the third-party
     * sign-in buttons show their words.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void theTabsAndHintsReadAndATappedTabSwitches() throws Exception {
        SignedInStart.setUp();
        AbsFrameworkActivity main = SignedInStart.mineTab();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login page the tab opened on its own on a first visit: the user taps login instead
        }
        main.findViewById(R.id.login).performClick();
        activity = Robolectric.buildActivity(MainLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View window = activity.getWindow().getDecorView();
        DiscoverTaps.idleUntil("the quick login page", () -> DiscoverTaps.text(window, "其他方式登录") != null);
        assertBoxTicks((View) DiscoverTaps.text(window, "其他方式登录").getParent());
        DiscoverTaps.tap(window, "其他方式登录");
        DiscoverTaps.idleUntil("the tabs", () -> DiscoverTaps.text(window, "乐听帐号登录") != null);
        TextView phone = DiscoverTaps.text(window, "手机号登录");
        TextView account = DiscoverTaps.text(window, "乐听帐号登录");
        DiscoverTaps.assertReadable(phone);
        DiscoverTaps.assertReadable(account);
        assertNotEquals("the selected tab as the other", phone.getCurrentTextColor(), account.getCurrentTextColor());
        assertHintReadable(window.findViewById(R.id.login_phone_num));
        assertBoxTicksAndButtonsRead(DiscoverTaps.find(activity, PhoneLoginFragment.class).getView());

        DiscoverTaps.tap(window, "乐听帐号登录");
        TextView password = window.findViewById(R.id.login_user_pwd);
        // frames drawn as the screen draws them: the pager scrolls to the page as it draws
        DiscoverTaps.idleUntil("the password page", () -> DiscoverTaps.drawn(window) != null && password.getGlobalVisibleRect(new Rect()));
        assertHintReadable(password);
        assertBoxTicksAndButtonsRead(DiscoverTaps.find(activity, PwdLoginFragment.class).getView());
    }

    /** The agreement box is drawn unlike the page's ground unticked and, tapped, ticked, in two ways; 微信 and QQ read. */
    private static void assertBoxTicksAndButtonsRead(View page) {
        assertBoxTicks(page);
        for (String word : new String[]{"微信", "QQ"}) {
            TextView button = DiscoverTaps.text(page, word);
            assertNotNull("no " + word + " on the page", button);
            DiscoverTaps.assertReadable(button);
        }
    }

    private static void assertBoxTicks(View page) {
        CheckBox box = page.findViewById(R.id.agreement_select);
        int ground = DiscoverTaps.drawnAt(page, 1f / page.getWidth(), 1f / page.getHeight());
        int unticked = DiscoverTaps.drawnAt(box, 0.5f, 0.5f);
        assertTrue("unticked box #" + Integer.toHexString(unticked) + " on #" + Integer.toHexString(ground),
                !box.isChecked() && DiscoverTaps.contrast(unticked, ground) >= 3);
        box.performClick();
        int ticked = DiscoverTaps.drawnAt(box, 0.5f, 0.5f);
        assertTrue("ticked box #" + Integer.toHexString(ticked) + " on #" + Integer.toHexString(ground),
                box.isChecked() && DiscoverTaps.contrast(ticked, ground) >= 3);
        assertNotEquals("the box drawn alike ticked and unticked", unticked, ticked);
    }

    /** The input is empty and its hint, laid over the ground drawn at its top right corner, has a contrast of 4.5 to it. */
    private static void assertHintReadable(TextView input) {
        assertEquals("", input.getText().toString());
        int ground = DiscoverTaps.drawnAt(input, 1f - 1f / input.getWidth(), 1f / input.getHeight());
        assertTrue(input.getHint() + ": #" + Integer.toHexString(input.getCurrentHintTextColor()) + " on #" + Integer.toHexString(ground),
                ColorUtils.calculateContrast(input.getCurrentHintTextColor(), ground) >= 4.5);
    }
}
