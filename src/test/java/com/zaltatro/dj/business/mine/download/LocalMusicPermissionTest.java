/*
 * Seeds two finished downloads through the download queue from the loopback tracker, starts the
 * program, opens the mine tab's local and download page, then answers its storage request twice: a
 * denial, then a grant. The test checks that the denial shows the no-permission view with no songs
 * and that the grant lists both songs. answer carries the page through one request: it waits for
 * the rationale, checks how it is drawn, drives PermissionActivity with the user's answer, and
 * waits for the rationale to go. Each test gets a fresh loopback server, and tearDown drops the
 * settings singleton.
 */
package com.zaltatro.dj.business.mine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.FileHolderPool;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.permission.PermissionActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.album.classification.MusicDao;
import app.net.loopback.LoopbackServer;
import app.net.loopback.TrackerEndpoints;
import permission.PermissionRationaleDialog;

/**
 * The mine tab's local music page asks for storage: its rationale shows, and goes once the answer is
 * in; a denial shows the no-permission view and no songs, and the view's button asks again; a grant
 * lists the songs the device holds (two downloaded through the program's queue).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalMusicPermissionTest {
    /**
     * Robolectric's application for this test; setUp binds the background service to it, and a
     * grant in answer is recorded on its shadow, so the page's later permission checks see it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackgroundService.bind(app);
        LoopbackServer.start();
        // the system's own permission page, which every device has
        ResolveInfo systemPage = new ResolveInfo();
        systemPage.activityInfo = new ActivityInfo();
        systemPage.activityInfo.packageName = "android";
        systemPage.activityInfo.name = "GrantPermissionsActivity";
        systemPage.isDefault = true;
        PackageManager pm = app.getPackageManager();
        // Registers the system page as the handler of the request-permissions intent for both
        // storage permissions, so that a permission request resolves to an activity.
        shadowOf(pm).addResolveInfoForIntent(pm.buildRequestPermissionsIntent(
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}), systemPage);
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        // Dropping the settings singleton makes the next test's start read its preferences anew,
        // the privacy consent among them.
        CommonSettingPrefs.instance = null;
    }

    @Test
    public void rationaleThenDenialShowsTheNoPermissionViewAndAGrantListsTheSongs() throws Exception {
        // Two songs, i = 1 and 2: the hashes differ only in their last digit, and the mix ids are
        // 5151 and 5152, so a grant must list exactly two rows.
        for (int i = 1; i <= 2; i++) {
            String hash = "5e6f7a8b5e6f7a8b5e6f7a8b5e6f7a8" + i;
            TrackerEndpoints.addSong(hash, "mp3", 128000, new byte[16 * 1024]);
            KGMusic music = new KGMusic();
            music.setHashValue(hash);
            music.setDisplayName("DJ Fan - Night Mix " + i);
            music.setMixId(5150L + i);
            MusicDao.insertMusic(music);
            KGFile file = music.toKGFile(AudioQuality.QUALITY_STANDARD);
            file.setClassid(1);
            FileServiceUtil.addDownloadFile(file, FileHolderPool.DOWNLOADHOLDER, true);
            // The queue's own thread writes the record, so a poll may find none yet; state 1 is a
            // finished download.
            assertTrue("not downloaded", BackgroundService.await(() -> {
                KGFileDownloadInfo info = FileServiceUtil.getFileDownloadInfoByKey(file.getFileuserkey());
                return info != null && info.getDownloadState() == 1;
            }));
        }

        // The program starts only after both downloads are done, so the page finds complete
        // records when it opens.
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        main.findViewById(R.id.local_download_set).performClick();
        assertTrue("page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof LocalAndDownloadSongFragment));
        LocalAndDownloadSongFragment page = (LocalAndDownloadSongFragment) main.getFragmentStackManager().getTopFragment();
        View noPermission = page.getView().findViewById(2131365065);

        // The first answer is a denial: the page must show the no-permission view and keep its
        // song list empty.
        answer(main, false);
        assertTrue("no no-permission view", BackgroundService.await(() -> noPermission.getVisibility() == View.VISIBLE));
        assertEquals(0, page.songs.size());
        TextView ask = noPermission.findViewById(R.id.btn_permission_request);
        assertEquals("开启存储权限", ask.getText().toString());
        assertTrue("the button's word is not shown", ask.isShown() && ask.getWidth() > 0 && ask.getHeight() > 0);

        // The button asks again, so answer waits for a second rationale and a second start of
        // PermissionActivity.
        noPermission.findViewById(R.id.btn_permission_request).performClick();
        answer(main, true);
        // Once the grant is in, both songs are listed and the no-permission view is hidden.
        assertTrue("not listed", BackgroundService.await(() -> page.recyclerView.getChildCount() == 2));
        assertEquals(View.GONE, noPermission.getVisibility());
    }

    /**
     * The rationale shows with its title, readable on its own ground below the page's title; the permission page gets
     * the user's answer, and the rationale goes.
     */
    private void answer(Activity main, boolean grant) throws Exception {
        // The rationale appears only after a delay, so time is passed before polling for it.
        BackgroundService.pass(1000); // the rationale shows after a short delay
        assertTrue("no rationale", BackgroundService.await(() -> ShadowDialog.getLatestDialog() instanceof PermissionRationaleDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        PermissionRationaleDialog banner = (PermissionRationaleDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(2131755214), banner.titleView.getText().toString());
        // the banner reads on a ground of its own, below the page's title
        TextView title = DiscoverTaps.text(((AbsFrameworkActivity) main).getFragmentStackManager().getTopFragment().getPageScreen().getRootView(), "本地与下载");
        android.graphics.Rect titleSeen = new android.graphics.Rect(), words = new android.graphics.Rect();
        for (TextView line : new TextView[]{banner.titleView, banner.contentView}) {
            // Samples one pixel in from the top right corner of each line; for a width of 200 that
            // is x = 0.995. Alpha 255 means the words sit on an opaque ground, not on the page
            // below.
            int under = DiscoverTaps.drawnAt(line, 1f - 1f / line.getWidth(), 1f / line.getHeight());
            assertEquals(line.getText() + " has no ground: #" + Integer.toHexString(under), 255, android.graphics.Color.alpha(under));
            DiscoverTaps.assertReadable(line);
            // The rationale's lines and the page's title must not share any screen pixels.
            assertTrue(line.getText() + " " + words + " lies over the title " + titleSeen, line.getGlobalVisibleRect(words)
                    && title.getGlobalVisibleRect(titleSeen) && !android.graphics.Rect.intersects(words, titleSeen));
        }
        Intent page = null;
        // Drains the activities the page started, skipping any that are not PermissionActivity,
        // and keeps the first PermissionActivity start as the request.
        for (Intent next; page == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            page = next.getComponent() != null && PermissionActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }
        String[] asked = page.getStringArrayExtra(PermissionActivity.EXTRA_PERMISSIONS);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, page).setup();
        if (grant) {
            // The grant is recorded on the application before the results arrive, so a check of
            // the permissions after the callback finds them held.
            shadowOf(app).grantPermissions(asked);
        }
        int[] results = new int[asked.length];
        // One result per asked permission, all granted or all denied, matching the user's single
        // answer.
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        controller.get().onRequestPermissionsResult(1, asked, results);
        // Ends the permission activity's lifecycle, as closing the system page would.
        controller.pause().stop().destroy();
        // The rationale must leave once the answer is delivered, whether granted or denied.
        DiscoverTaps.idleUntil("the banner withdrawn once the answer is in", () -> !banner.isShowing());
    }
}
