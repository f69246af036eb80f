/*
 * Drives the about page's update check twice against the loopback backend: first with its release
 * list as set up, then with one newer release added to the static ReleaseEndpoints.RELEASES list.
 * The set-up gives the package manager an installer activity whose filter takes file-scheme
 * package views, so the install intent can resolve under Robolectric. Each outcome is polled with
 * BackgroundService.await, and the install intent is then picked from the started activities. The
 * tear-down undoes the shared state: the added release, any live updater, the server and both
 * preference stores.
 */
package com.zaltatro.dj.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

import com.studio.autoupdate.UpdateApp;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.BackgroundService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;
import app.net.loopback.ReleaseEndpoints;
import app.ui.dialog.UpdateDialog;
import prefs.core.AppPrefs;

/**
 * The self-update from the started program's about page (mine tab, settings, about, "check update"):
 * with no newer release on the backend the code's own toast says so; once a newer one is published
 * the prompt shows its notes, readable on its ground, and "update" downloads its package and hands the file
 * to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfUpdateTest {
    /**
     * Added only after the first check, so that check finds no newer release; the last assertion
     * expects the downloaded file to hold its name and notes joined by a space.
     */
    private final ReleaseEndpoints.Release newer = new ReleaseEndpoints.Release(12800, "1.2.8", "新增混音模式", null);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoopbackServer.start();
        // the device's package installer, and installs from this app allowed by the user
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // Matches the intent the test later expects: ACTION_VIEW, default category, a file URI and
        // the package MIME type.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
        // Reports that this app may request package installs.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @After
    public void tearDown() {
        // RELEASES is static and outlives the test, so the added release must be removed or later
        // tests would see it.
        ReleaseEndpoints.RELEASES.remove(newer);
        // A live static updater instance is exited so none of its work carries into the next test.
        if (UpdateApp.mUpdateApp != null) {
            UpdateApp.mUpdateApp.exit();
        }
        LoopbackServer.stop();
        // Clears the consent and app preferences so the next launch starts afresh.
        CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
        AppPrefs.getInstance().getSharedPreferences().edit().clear().commit();
    }

    @Test
    public void noNewerReleaseToastsThenANewerOneIsDownloadedAndInstalled() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        SettingsPagesTest.click(SettingsPagesTest.openSettings(main), R.id.about);
        AboutFragment about = SettingsPagesTest.shown(main, AboutFragment.class);

        SettingsPagesTest.click(about, R.id.kg_settings_check_update_container);
        // With only the base releases listed, the check must answer with the up-to-date toast,
        // read through the app's own toast view.
        assertTrue("no toast", BackgroundService.await(() -> "当前版本已是最新版本".equals(SettingsPagesTest.toast())));

        ReleaseEndpoints.RELEASES.add(newer);
        SettingsPagesTest.click(about, R.id.kg_settings_check_update_container);
        // The same click now finds the newer release and must show an UpdateDialog.
        assertTrue("no prompt", BackgroundService.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        UpdateDialog prompt = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("新增混音模式", prompt.messageView.getText().toString());
        // getGlobalVisibleRect returns false when the notes are hidden or clipped away.
        assertTrue("the notes are not shown", prompt.messageView.getGlobalVisibleRect(new android.graphics.Rect()));
        com.zaltatro.dj.business.DiscoverTaps.assertReadable(prompt.messageView);
        prompt.getPositiveButton().performClick();

        // One-element array, so the lambda can keep the intent it finds across polls.
        Intent[] install = {null};
        assertTrue("not handed to the installer", BackgroundService.await(() -> {
            // Takes started activities until a VIEW intent appears; others are skipped, and once
            // one is found the loop consumes no more.
            for (Intent next; install[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                install[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            }
            return install[0] != null;
        }));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The intent's path names the downloaded package; read as UTF-8, its bytes must be the
        // release's version name and notes.
        assertEquals("1.2.8 新增混音模式", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()),
                StandardCharsets.UTF_8));
    }
}
