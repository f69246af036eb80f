package com.zaltatro.dj.business.uploadsong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.content.ComponentName;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.imagecrop.CropImage;
import com.zaltatro.common.permission.PermissionActivity;
import com.zaltatro.common.useraccount.entity.UserData;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;
import app.net.loopback.UploadEndpoints;
import app.share.SheetShareTest;

import org.json.JSONObject;
import app.util3.UserSession;

/**
 * Uploading an own song from the start: home's upload button asks for the storage permission, the local page lists
 * the media store's songs, a row's upload opens the edit page with the server's categories; an empty name is refused
 * with the page's toast; a cover picked from the media store is cropped and shown; the cover, the song's file and the
 * song are stored by the loopback backend. Its history lists the uploads with their covers; a row is deleted from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadSongTest {
    private LoopbackServer server;
    private Uri picture;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService.bind(app);
        server = LoopbackServer.start();
        // the host's media store holds two songs on the device
        Robolectric.setupContentProvider(HostMediaStore.class, "media");
        song(app, "DJ Fan-Nightdrive", "<unknown>", "night.mp3", 180000, 100L);
        song(app, "Sunrise Loop", "DJ Kay", "sunrise.mp3", 150000, 200L);
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 90));
        File f = new File(app.getFilesDir(), "party.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "party.png");
        picture = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> {
            try {
                return new FileInputStream(f);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // the host's gallery, which answers a pick of a picture
        ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.PickActivity");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
        server.data.users.get(1001L).token = "token-1001"; // the user's session the server keeps
        SheetShareTest.routeGlide(app);
    }

    private static void song(Application app, String title, String artist, String name, int duration, long added) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ALBUM, "");
        row.put(MediaStore.Audio.Media.DATA, file(app, name));
        row.put(MediaStore.Audio.Media.DURATION, duration);
        row.put(MediaStore.Audio.Media.SIZE, 4096L);
        row.put(MediaStore.Audio.Media.DATE_ADDED, added);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    private static String file(Application app, String name) throws Exception {
        File f = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            byte[] bytes = new byte[4096];
            bytes[0] = (byte) name.length(); // each song a file of its own
            out.write(bytes);
        }
        return f.getAbsolutePath();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        UploadEndpoints.songs.clear();
        UploadEndpoints.files.clear();
        Glide.tearDown();
        UserSession.INSTANCE.logout();
        CommonSettingPrefs.instance = null;
    }

    /** The host's permission page, when one was started: the user allows what it asks. */
    private static void allowOnPermissionPage(Activity main) {
        Intent ask = shadowOf(main).getNextStartedActivity();
        if (ask == null) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(false); // the host's own permission dialog, which no manifest declares
        ActivityController<PermissionActivity> permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup();
        shadowOf(app).checkActivities(true);
        String[] asked = ask.getStringArrayExtra(PermissionActivity.EXTRA_PERMISSIONS);
        shadowOf(app).grantPermissions(asked);
        permission.get().onRequestPermissionsResult(1, asked, new int[asked.length]);
        permission.pause().stop().destroy();
    }

    @Test
    public void aLocalSongIsUploadedWithACroppedCover() throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        UserData user = UserData.newEmptyInstance();
        user.setUserid(1001L);
        user.setToken("token-1001");
        UserSession.INSTANCE.saveUser(user);

        main.findViewById(R.id.dj_bar_upload).performClick();
        allowOnPermissionPage(main);
        assertTrue("the upload page didn't open", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof UploadFragment));
        allowOnPermissionPage(main);
        UploadFragment page = (UploadFragment) main.getFragmentStackManager().getTopFragment();
        RecyclerView list = page.getView().findViewById(android.R.id.list);
        assertTrue("not listed", BackgroundService.await(() -> list.getChildCount() == 2));
        assertEquals("Sunrise Loop", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upload_favorite_title)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.upload_btn).performClick();
        assertTrue("the edit page didn't open", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof UploadSongInfoEditFragment));
        UploadSongInfoEditFragment edit = (UploadSongInfoEditFragment) main.getFragmentStackManager().getTopFragment();
        RecyclerView classes = edit.getView().findViewById(R.id.recycler_class);
        assertTrue("no categories", BackgroundService.await(() -> classes.getAdapter().getItemCount() == 2));
        EditText name = edit.getView().findViewById(R.id.edt_song_name);
        assertEquals("Nightdrive", name.getText().toString());
        name.setText("");
        edit.getView().findViewById(R.id.upload_btn).performClick();
        BackgroundService.pass(300);
        assertTrue(ShadowToast.showedCustomToast("歌名不能为空", R.id.message));
        name.setText("Nightdrive");

        // the cover: the host's gallery answers the pick with a picture of its media store, which is cropped
        edit.getView().findViewById(R.id.iv_edit_cover).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent cropRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
        shadowOf(main).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Bitmap cover = ((BitmapDrawable) ((ImageView) edit.getView().findViewById(R.id.img_cover)).getDrawable()).getBitmap();
        assertEquals(800, cover.getWidth());
        assertEquals(800, cover.getHeight());

        RecyclerView tags = classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        edit.getView().findViewById(R.id.cb_agree).performClick();
        String singer = ((EditText) edit.getView().findViewById(R.id.edt_singer_name)).getText().toString(); // the page closes once uploaded
        edit.getView().findViewById(R.id.upload_btn).performClick();
        assertTrue("not uploaded", BackgroundService.await(() -> UploadEndpoints.songs.size() == 1));
        JSONObject song = UploadEndpoints.songs.get(0);
        assertEquals("Nightdrive", song.getString("songname"));
        assertEquals(singer, song.getString("singername"));
        assertEquals("11", song.getString("tag_id"));
        assertEquals(4096, UploadEndpoints.files.get(song.getString("filename")).length);
        String address = song.getString("cover"); // answered as the address the store serves it at
        assertTrue(address, UploadEndpoints.files.containsKey(address.substring(address.lastIndexOf('/') + 1)));
    }

    /** A song uploaded with no cover picked (the page only advises one): stored without a cover. */
    @Test
    public void aLocalSongIsUploadedWithoutACover() throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        RecyclerView list = uploadPage(main);
        assertTrue("not listed", BackgroundService.await(() -> list.getChildCount() == 2));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.upload_btn).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof UploadSongInfoEditFragment));
        View edit = main.getFragmentStackManager().getTopFragment().getView();
        RecyclerView classes = edit.findViewById(R.id.recycler_class);
        assertTrue("no categories", BackgroundService.await(() -> classes.getAdapter().getItemCount() == 2));
        RecyclerView tags = classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        edit.findViewById(R.id.cb_agree).performClick();
        edit.findViewById(R.id.upload_btn).performClick();
        assertTrue("not uploaded", BackgroundService.await(() -> UploadEndpoints.songs.size() == 1));
        assertEquals("Nightdrive", UploadEndpoints.songs.get(0).getString("songname"));
        assertEquals("", UploadEndpoints.songs.get(0).getString("cover"));
    }

    /** Signed in as the loopback's user, 上传 tapped and storage allowed: the local page's list of songs to upload. */
    private static RecyclerView uploadPage(AbsFrameworkActivity main) throws Exception {
        UserData user = UserData.newEmptyInstance();
        user.setUserid(1001L);
        user.setToken("token-1001");
        UserSession.INSTANCE.saveUser(user);
        main.findViewById(R.id.dj_bar_upload).performClick();
        allowOnPermissionPage(main);
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof UploadFragment));
        allowOnPermissionPage(main);
        return main.getFragmentStackManager().getTopFragment().getView().findViewById(android.R.id.list);
    }

    /** From the start, signed in: two songs uploaded from the local page, then its "上传记录" opened; its list. */
    private RecyclerView history(AbsFrameworkActivity main) throws Exception {
        RecyclerView list = uploadPage(main);
        upload(main, list, 1); // Nightdrive
        upload(main, list, 0); // Sunrise Loop

        find(main.getWindow().getDecorView(), "上传记录").performClick();
        assertTrue("the history didn't open", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof MyUploadUgcFragment));
        RecyclerView rows = main.getFragmentStackManager().getTopFragment().getView().findViewById(android.R.id.list);
        assertTrue("not listed", BackgroundService.await(() -> rows.getChildCount() == 2));
        return rows;
    }

    /**
     * The user's upload history, opened from the local page's "上传记录", lists the two songs uploaded, newest first,
     * each with its cover drawn (the picture uploaded, not the placeholder); each row's more button is drawn on it and,
     * tapped, opens the row's menu; its time and its uploader are drawn apart.
     */
    @Test
    public void theUploadHistoryListsTheUploadsNewestFirst() throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        RecyclerView rows = history(main);
        for (int i = 0; i < 2; i++) {
            View cover = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_cover);
            DiscoverTaps.idleUntil("row " + i + "'s cover drawn", () -> {
                int drawn = DiscoverTaps.drawnAt(cover, .5f, .5f);
                return Math.abs(Color.red(drawn) - 200) + Math.abs(Color.green(drawn) - 40) + Math.abs(Color.blue(drawn) - 90) < 30;
            });
        }
        View newest = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("SunriseLoop", ((TextView) newest.findViewById(R.id.song_name_tv)).getText().toString());
        assertEquals("DJKay", ((TextView) newest.findViewById(R.id.artist_name_tv)).getText().toString());
        TextView time = newest.findViewById(R.id.duration), uploader = newest.findViewById(R.id.creator);
        assertTrue("the time and the uploader run together: " + time.getText() + "|" + uploader.getText(), time.length() > 0 && uploader.length() > 0
                && uploader.getLeft() - time.getRight() >= 4 * main.getResources().getDisplayMetrics().density);
        assertEquals(1, UploadEndpoints.songs.get(1).getInt("status")); // the review state the backend keeps
        assertEquals(ContextCompat.getColor(main, R.color.ct_theme_alpha_30),
                ((TextView) newest.findViewById(R.id.status_tv)).getCurrentTextColor());
        assertEquals("Nightdrive", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.song_name_tv)).getText().toString());
        for (int i = 1; i >= 0; i--) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView, more = row.findViewById(R.id.more);
            DiscoverTaps.assertAboveTheBars(main, more);
            int ground = DiscoverTaps.drawnAt(row, (more.getLeft() + more.getWidth() / 2f) / row.getWidth(), 1f / row.getHeight());
            assertTrue("row " + i + "'s more button not drawn", DiscoverTaps.contrast(DiscoverTaps.drawnAt(more, .5f, .5f), ground) >= 3);
        }
        DiscoverTaps.touchCentre(main, newest.findViewById(R.id.more));
        DiscoverTaps.idleUntil("the row's menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(DiscoverTaps.text(menu, "DJKay-SunriseLoop") != null && DiscoverTaps.text(menu, main.getString(R.string.pop_rightmenu_delete)) != null);
    }

    /**
     * A row of the upload history deleted through its menu: 删除, then 取消 in the question keeps the row and the song;
     * 删除, then 确定: "删除成功", the row is gone from the list and the song from the store, the other row stays.
     */
    @Test
    public void aRowDeletedLeavesTheHistory() throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        RecyclerView rows = history(main);
        delete(main, rows, "取消");
        BackgroundService.pass(500);
        assertEquals(2, UploadEndpoints.songs.size());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(DiscoverTaps.text(rows, "SunriseLoop") != null);

        delete(main, rows, "确定");
        DiscoverTaps.idleUntil("删除成功", () -> "删除成功".equals(DiscoverTaps.toast()));
        DiscoverTaps.idleUntil("the row gone", () -> rows.getChildCount() == 1 && DiscoverTaps.text(rows, "SunriseLoop") == null);
        assertTrue(DiscoverTaps.text(rows, "Nightdrive") != null);
        assertEquals(1, UploadEndpoints.songs.size());
        assertEquals("Nightdrive", UploadEndpoints.songs.get(0).getString("songname"));
    }

    /** The newest row's more button, 删除 in its menu, then the answer tapped in the question; the question goes. */
    private static void delete(Activity main, RecyclerView rows, String answer) throws Exception {
        DiscoverTaps.touchCentre(main, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more));
        DiscoverTaps.idleUntil("the row's menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        DiscoverTaps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.pop_rightmenu_delete));
        DiscoverTaps.idleUntil("the question", () -> ShadowDialog.getLatestDialog().isShowing()
                && DiscoverTaps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该歌曲将会下架，确定要删除吗？") != null);
        android.app.Dialog question = ShadowDialog.getLatestDialog();
        DiscoverTaps.tap(question.getWindow().getDecorView(), answer);
        DiscoverTaps.idleUntil("the question gone", () -> !question.isShowing());
    }

    /**
     * A song the user uploaded is one of the shared songs: the page that the home head's 共享嗨曲 card opens lists it,
     * and tapped it plays (the playing bar names it) from the file the store holds (the host decodes every stream as a
     * minute of audio).
     */
    @Test
    public void anUploadedSharedSongPlays() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        upload(main, uploadPage(main), 1); // Nightdrive
        DiscoverTaps.back(main); // the local page left: home
        if (DiscoverTaps.find(main, com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment.class) != null) {
            DiscoverTaps.back(main); // the taste picker of the first start
        }
        View head = DiscoverTaps.shown(main, com.zaltatro.dj.business.home.HomeHeadFragment.class).getView();
        RecyclerView cards = head.findViewById(R.id.recommend_rank_info_list);
        DiscoverTaps.idleUntil("the shared songs' card", () -> {
            cards.scrollToPosition(cards.getAdapter().getItemCount() - 1); // the user scrolls the cards to their end
            return DiscoverTaps.text(head, "共享嗨曲") != null;
        });
        DiscoverTaps.tap(head, "共享嗨曲");
        DiscoverTaps.idleUntil("the upload among the shares", () -> DiscoverTaps.find(main, UgcSubSongListFragment.class) != null
                && DiscoverTaps.text(DiscoverTaps.find(main, UgcPublicSharedSongFragment.class).getView(), "Nightdrive") != null);
        DiscoverTaps.tap(DiscoverTaps.find(main, UgcPublicSharedSongFragment.class).getView(), "Nightdrive");
        DiscoverTaps.idleUntil("the shared song playing", () -> com.zaltatro.framework.service.PlaybackServiceUtil.isPlayingNow()
                && ((TextView) main.findViewById(R.id.playing_bar_title_view)).getText().toString().contains("Nightdrive"));
    }

    /** Uploads the local page's row through the edit page: a cropped cover, the first category, the agreement. */
    private void upload(AbsFrameworkActivity main, RecyclerView list, int row) throws Exception {
        int stored = UploadEndpoints.songs.size();
        assertTrue("listed " + list.getAdapter().getItemCount(), BackgroundService.await(() -> list.getChildCount() == 2));
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.upload_btn).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof UploadSongInfoEditFragment));
        View edit = main.getFragmentStackManager().getTopFragment().getView();
        RecyclerView classes = edit.findViewById(R.id.recycler_class);
        assertTrue("no categories", BackgroundService.await(() -> classes.getAdapter().getItemCount() == 2));
        edit.findViewById(R.id.iv_edit_cover).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent cropRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
        shadowOf(main).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        RecyclerView tags = classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        edit.findViewById(R.id.cb_agree).performClick();
        edit.findViewById(R.id.upload_btn).performClick();
        assertTrue("not uploaded", BackgroundService.await(() -> UploadEndpoints.songs.size() == stored + 1));
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof UploadFragment));
    }

    /** The view showing the text, or the view that holds it as a tappable item. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isClickable() ? view : (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
