package com.zaltatro.dj.business.mine;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.widget.musicselect.MusicSelectDialog;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.login.fragment.MainLoginFragment;
import com.zaltatro.dj.business.login.fragment.PwdLoginFragment;
import com.zaltatro.framework.service.BackgroundService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;
import app.util3.UserSession;

/**
 * The start as StartPathTest runs it, then the mine tab, where the user signs in as the loopback backend's user
 * through the login page the tab opens (the password tab). The login signs its parameters through the native
 * library, which ShadowNativeBridge answers for (robolectric.properties turns it on for every test).
 */
public final class SignedInStart {

    private SignedInStart() {
    }

    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService.bind(app);
        LoopbackServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void tearDown() {
        UserSession.INSTANCE.logout();
        LoopbackServer.stop();
        CommonSettingPrefs.instance = null;
    }

    /** Starts the program and opens the mine tab, signed out. */
    public static AbsFrameworkActivity mineTab() throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        return main;
    }

    /** Taps the mine tab's login, signs in on the password tab as "djfan", and comes back to the main screen. */
    public static void signIn(AbsFrameworkActivity main) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login page the tab opened on its own on a first visit: the user taps login instead
        }
        main.findViewById(R.id.login).performClick();
        signIn(shadowOf(main).getNextStartedActivity(), "djfan");
    }

    /** On the login page the intent opens: the password tab, signed in as the user, back where it was opened. */
    public static void signIn(Intent intent, String userName) {
        MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class, intent).setup().get();
        BackgroundService.pass(100);
        login.findViewById(R.id.login_other_fun).performClick();
        BackgroundService.pass(100);
        MainLoginFragment tabs = find(login.getSupportFragmentManager(), MainLoginFragment.class);
        tabs.viewPager.setCurrentItem(1);
        BackgroundService.pass(100);
        View page = find(tabs.getChildFragmentManager(), PwdLoginFragment.class).getView();
        ((CheckBox) page.findViewById(R.id.agreement_select)).setChecked(true);
        ((TextView) page.findViewById(R.id.login_user_name)).setText(userName);
        ((TextView) page.findViewById(R.id.login_user_pwd)).setText("secret");
        page.findViewById(R.id.btn_login_submit).performClick();
        if (!BackgroundService.await(() -> UserSession.INSTANCE.isLoggedIn() && login.isFinishing())) {
            throw new AssertionError("not signed in");
        }
        BackgroundService.pass(500);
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

    /** The first visible view under root that carries the text, else null. */
    public static View byText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row or control that shows the text: the view itself or its first ancestor that takes taps. */
    public static void tap(View root, String text) {
        View view = byText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        BackgroundService.pass(100);
    }

    /**
     * In the download quality dialog on screen, its title and the row of the quality (its name, with the size) shown,
     * the row tapped and "下载" tapped: the dialog is gone from the screen.
     */
    public static void pickQuality(String quality) {
        if (!BackgroundService.await(() -> ShadowDialog.getLatestDialog() instanceof MusicSelectDialog
                && ShadowDialog.getLatestDialog().isShowing())) {
            throw new AssertionError("no quality select dialog");
        }
        MusicSelectDialog select = (MusicSelectDialog) ShadowDialog.getLatestDialog();
        BackgroundService.pass(500); // slid in
        View window = select.getWindow().getDecorView();
        assertShown(select.titleView);
        ListView list = select.listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).startsWith(quality)) {
                assertShown(row);
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                BackgroundService.pass(100);
                assertShown(byText(window, "下载"));
                tap(window, "下载");
                if (!BackgroundService.await(() -> !select.isShowing())) {
                    throw new AssertionError("the quality select dialog stays");
                }
                return;
            }
        }
        throw new AssertionError("no \"" + quality + "\" row in " + texts(window));
    }

    /** Shown: visible, with a size, inside the screen. */
    public static void assertShown(View view) {
        Rect rect = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect) || rect.isEmpty()
                || rect.bottom > view.getResources().getDisplayMetrics().heightPixels) {
            throw new AssertionError("not shown: " + view + " " + rect);
        }
    }

    /** Whether a waiting dialog ("请稍候…", a progress dialog) is on screen. */
    public static boolean waiting() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The latest toast's text (the app's own toasts carry it in their message view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The texts shown under a view, in order. */
    public static String texts(View view) {
        StringBuilder result = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            result.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result.toString();
    }
}
