/*
 * Sets a download folder through the settings pages, with storage permissions granted and the
 * external storage directory mounted at the parent of AppConstants.APP_DIR. The first test checks
 * the listed card folder, makes a folder named mixes in the picker's dialog, and makes it again to
 * get the exists toast. It then selects and sets that folder and downloads a song served by
 * TrackerEndpoints, checking that the file lands inside it. The second test walks the picker into
 * the app's Android/data folder, sets it, and checks that the stored path survives leaving and
 * reopening the path page. Page navigation and idling come from SettingsPagesTest.
 */
package com.zaltatro.dj.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.FileHolderPool;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.framework.service.BackgroundService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.account.EqualizerPrefs;
import app.common.AppConstants;
import com.zaltatro.android.common.entity.KGMusic;
import app.net.loopback.LoopbackServer;
import app.net.loopback.TrackerEndpoints;

/**
 * The settings page's download path row: the card's download folder listed, then another folder
 * picked, a new folder made in it (the same name again refused) and set; a song downloaded after
 * that lands in the new folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadPathTest {
    /**
     * The same key is registered with the tracker and set as the music's hash, which is what links
     * the download to the served bytes.
     */
    private static final String HASH = "5e6f7a8b5e6f7a8b5e6f7a8b5e6f7a8b";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // BackgroundService is bound before launch; its await later polls for the download's
        // state.
        BackgroundService.bind(app);
        LoopbackServer.start();
        // Without both permissions the path pages could not list or write folders on the card.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's storage card, mounted (the one AppConstants took its folders from when first loaded)
        File card = new File(AppConstants.APP_DIR).getParentFile();
        // The directory is created before it is set as the card, so the pages find a real folder
        // there.
        card.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(card.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing both preference stores keeps a folder set here from
        // carrying into the next test.
        LoopbackServer.stop();
        CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
        EqualizerPrefs.getInstance().getSharedPreferences().edit().clear().commit();
    }

    @Test
    public void aNewFolderIsMadeSetAndTakesTheDownloads() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        SettingFragment settings = SettingsPagesTest.openSettings(main);
        SettingsPagesTest.click(settings, R.id.file_and_path);
        ShowDownloadedPathFragment paths = SettingsPagesTest.shown(main, ShowDownloadedPathFragment.class);
        LinearLayout cards = (LinearLayout) paths.getView().findViewById(R.id.storage_path_container);
        assertTrue(cards.getChildCount() >= 1);
        // The expected path is built from the page's own storagePaths, so it follows whatever card
        // root the page found.
        assertEquals(paths.storagePaths.get(0) + "/kgdjmusic/download",
                ((TextView) cards.getChildAt(0).findViewById(R.id.dir_path_text)).getText().toString());

        SettingsPagesTest.click(paths, R.id.custom_path_layout);
        CustomDownloadedPathFragment picker = SettingsPagesTest.shown(main, CustomDownloadedPathFragment.class);
        // parent is the folder the picker opens at; the new folder is expected directly inside it.
        String parent = picker.currentPath;
        String folder = new File(parent, "mixes").getPath();
        makeFolder(picker, "mixes");
        // Making a folder also enters it, so both currentPath and the shown path become the new
        // folder.
        assertEquals(folder, picker.currentPath);
        assertEquals(folder, picker.pathTextView.getText().toString());
        // Going back to the parent makes the second attempt use the same name in the same folder,
        // which must be refused with the exists toast.
        picker.loadDirectory(parent);
        makeFolder(picker, "mixes");
        assertEquals(main.getString(R.string.set_download_path_folder_exist), SettingsPagesTest.toast());
        // The position is the new folder's index in pathValues; the view is null and the id is 0.
        // indexOf gives -1 if the folder is not listed.
        picker.listView.performItemClick(null, picker.pathValues.indexOf(folder), 0);
        SettingsPagesTest.click(picker, R.id.btn_path);

        // The set folder is stored in EqualizerPrefs and shown on the path page after the 当前目录：
        // prefix.
        assertEquals(folder, EqualizerPrefs.getInstance().getDefaultDirPath());
        assertEquals("当前目录：" + folder, ((TextView) paths.getView().findViewById(R.id.path_text)).getText().toString());

        // Serves 16 KiB of zero bytes as an mp3 at 128000 under HASH.
        TrackerEndpoints.addSong(HASH, "mp3", 128000, new byte[16 * 1024]);
        KGMusic music = new KGMusic();
        music.setHashValue(HASH);
        music.setDisplayName("DJ Fan - Path Mix");
        KGFile file = music.toKGFile(AudioQuality.QUALITY_STANDARD);
        FileServiceUtil.addDownloadFile(file, FileHolderPool.DOWNLOADHOLDER, true);
        // await returns false if the state never reaches 1, and the assertion then fails with "not
        // downloaded".
        assertTrue("not downloaded", BackgroundService.await(() -> {
            KGFileDownloadInfo info = FileServiceUtil.getFileDownloadInfoByKey(file.getFileuserkey());
            return info != null && info.getDownloadState() == 1;
        }));
        String path = FileServiceUtil.getFileById(file.getFileid()).getFilepath();
        // The folder plus "/" prefix means a file in a sibling folder such as mixes2 would not
        // pass.
        assertTrue(path, path.startsWith(folder + "/"));
    }

    /** The card's app data download folder, picked and set, stays the download folder when the path page opens again. */
    @Test
    public void anAppDataFolderSetStaysWhenThePathPageOpensAgain() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        SettingFragment settings = SettingsPagesTest.openSettings(main);
        SettingsPagesTest.click(settings, R.id.file_and_path);
        // This is the app's data download folder under Android/data on the first card.
        String folder = SettingsPagesTest.shown(main, ShowDownloadedPathFragment.class).storagePaths.get(0)
                + "/Android/data/com.zaltatro.dj/kgdjmusic/download";
        new File(folder).mkdirs(); // the app's own data folder on the card
        SettingsPagesTest.click(SettingsPagesTest.shown(main, ShowDownloadedPathFragment.class), R.id.custom_path_layout);
        CustomDownloadedPathFragment picker = SettingsPagesTest.shown(main, CustomDownloadedPathFragment.class);
        // Starting at the parent of kgdjmusic (the com.zaltatro.dj folder), each click below
        // enters one level, so currentPath grows from .../com.zaltatro.dj to .../kgdjmusic and
        // then to .../download.
        picker.loadDirectory(new File(folder).getParentFile().getParent());
        for (String name : new String[] {"kgdjmusic", "download"}) {
            picker.listView.performItemClick(null, picker.pathValues.indexOf(picker.currentPath + "/" + name), 0);
        }
        SettingsPagesTest.click(picker, R.id.btn_path);
        assertEquals(folder, EqualizerPrefs.getInstance().getDefaultDirPath());

        // Leaving the path page and opening it again checks that the page's reload does not
        // replace the stored folder.
        DiscoverTaps.back(main); // the path page left, then opened again
        SettingsPagesTest.click(settings, R.id.file_and_path);
        SettingsPagesTest.shown(main, ShowDownloadedPathFragment.class);
        assertEquals(folder, EqualizerPrefs.getInstance().getDefaultDirPath());
    }

    /** The new-folder button, a name typed in its dialog, the dialog's ok button. */
    private static void makeFolder(CustomDownloadedPathFragment picker, String name) {
        SettingsPagesTest.click(picker, R.id.btn_new_folder);
        // The latest dialog is the new-folder dialog; the name goes into the fragment's
        // folderNameEdit before the ok button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        picker.folderNameEdit.setText(name);
        dialog.findViewById(R.id.positiveBtn).performClick();
        // Idling lets the folder creation and any toast finish before the caller asserts on them.
        SettingsPagesTest.idle();
    }
}
