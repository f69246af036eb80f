package app.lib.music.business.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.Glide;
import com.zaltatro.android.gallery.albums.KGImagePickerAlbumActivity;
import com.zaltatro.android.gallery.preview.KGImagePickerPreviewActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.uploadsong.fragment.HostMediaStore;
import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.zaltatro.dj.main.MainActivity;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.sdk.external.base.push.service.KGPushMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.framework.util.ViewUtil;
import app.gallery.select.GalleryStore;
import app.net.loopback.LoopbackServer;
import app.picker.PickerOptions;
import app.renrovo.web.logic.JsBridge;
import app.util3.UserSession;

/**
 * A push of an H5 page clicked in the notification (the vendor hands the click to DjPushListener):
 * the running MainActivity gets it and opens the page in CommonWebActivity on the pushed URL, and the page's bridge ("external", as the page's script calls it) answers with the
 * signed-in user and the status bar's height; a push without content is refused with the code's toast. The page's file
 * input opens the album picker over the host's pictures (all, and by folder), and the one picked goes back to the page;
 * taking several, a picture's select box shows on light, dark and coloured pictures, and tapped, the picture is dimmed and
 * its box drawn otherwise; the two picked go back to the page. A Vivo notification tapped, its extras without data,
 * goes through the splash to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DjPushClickTest {
    private static final String PAGE = "https://activity.example/page/v-151986e1/index.html";

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        CommonSettingPrefs.getInstance().setProtocolAgreed(false);
        UserSession.INSTANCE.logout();
        GalleryStore.getInstance().clear();
        Glide.tearDown();
    }

    /** The start, a signed-in user, the H5 push clicked: its page opened in CommonWebActivity. */
    private static CommonWebActivity openPushedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = StartProgram.consentAndFollow(StartProgram.launchSplash());
        UserData user = UserData.newEmptyInstance();
        user.setUserid(1001L);
        user.setToken(LoopbackServer.start().data.newToken(LoopbackServer.start().data.users.get(1001L)));
        UserSession.INSTANCE.saveUser(user);
        shadowOf(app).clearNextStartedActivities();

        KGPushMessage push = new KGPushMessage();
        push.setContent(new JSONObject().put("msgid", "m1").put("message", new JSONObject().put("msg_type", 4)
                .put("pushid", 11).put("alert", "New page").put("msg_data", new JSONObject().put("h5", PAGE))).toString());
        new DjPushListener().onMessageClicked(app, push);
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(main.getClass().getName(), toMain.getComponent().getClassName());
        // MainActivity is singleTask: the host hands the intent to the running one
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, toMain);
        shadowOf(Looper.getMainLooper()).idle();

        Intent toPage = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), toPage.getComponent().getClassName());
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, toPage).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void anH5PushOpensItsPageWhoseBridgeAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonWebActivity page = openPushedPage();
        // Robolectric's WebView keeps only the last URL: the page-status call that follows the page's own
        assertEquals(PAGE, page.webFragment.getLaunchArgs().getUrl());
        assertTrue(shadowOf(page.webFragment.webView).getLastLoadedUrl().startsWith("javascript:"));

        JsBridge bridge = (JsBridge) shadowOf(page.webFragment.webView).getJavascriptInterface("external");
        JSONObject userInfo = new JSONObject(bridge.superCall(101));
        assertEquals(1001L, userInfo.getLong("kugouID"));
        assertEquals(1, userInfo.getInt("status"));
        // the device's metrics: the status bar's height, as the page's title bar keeps room for it
        JSONObject metrics = new JSONObject(bridge.superCall(231));
        assertEquals(ViewUtil.getStatusBarHeight(page), metrics.getInt("statusBarHeight"));
        assertTrue(metrics.getInt("statusBarHeight") > 0);

        int toasts = ShadowToast.shownToastCount();
        new DjPushListener().onMessageClicked(app, new KGPushMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void aVivoClickWithoutDataOpensTheMainScreen() throws Exception {
        Intent click = new Intent(Intent.ACTION_VIEW, Uri.parse("vpushscheme://com.zaltatro.dj/detail")).putExtra("msgId", "1001");
        Activity main = StartProgram.consentAndFollow(StartProgram.launch(click));
        assertTrue(String.valueOf(main), main instanceof MainActivity);
    }

    @Test
    public void thePagesFileInputPicksAPictureFromTheHostsAlbums() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(HostMediaStore.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[][] pictures = {{"Camera", "party.png"}, {"Camera", "stage.png"}, {"Screenshots", "ticket.png"}};
        int[] colours = {0xFFEEEEEE, 0xFF222222, 0xFFE53935}; // a light, a dark and a coloured picture
        for (int i = 0; i < pictures.length; i++) {
            File f = new File(app.getFilesDir(), pictures[i][1]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                picture.eraseColor(colours[i]);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, pictures[i][0]);
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + pictures[i][0] + "/");
            row.put(MediaStore.MediaColumns.SIZE, f.length());
            row.put(MediaStore.MediaColumns.WIDTH, 8);
            row.put(MediaStore.MediaColumns.HEIGHT, 8);
            row.put(MediaStore.MediaColumns.DATE_TAKEN, 1000L * i);
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, i);
            app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        }
        CommonWebActivity page = openPushedPage();

        // the page's file input tapped: the web view asks its chrome client for one picture
        Uri[][] answer = new Uri[1][];
        shadowOf(page.webFragment.webView).getWebChromeClient().onShowFileChooser(page.webFragment.webView,
                uris -> answer[0] = uris, pictures(WebChromeClient.FileChooserParams.MODE_OPEN));
        Intent toAlbum = shadowOf(page).getNextStartedActivityForResult().intent;
        KGImagePickerAlbumActivity album = Robolectric.buildActivity(KGImagePickerAlbumActivity.class, toAlbum).setup().visible().get();
        GridView grid = album.findViewById(R.id.images_gridView);
        assertTrue("the pictures aren't listed", BackgroundService.await(() -> grid.getChildCount() == 3 && showsPicture(grid.getChildAt(0))
                && showsPicture(grid.getChildAt(1)) && showsPicture(grid.getChildAt(2))));

        // the albums: all pictures, then each folder with its count; the folder tapped lists its picture
        DiscoverTaps.tap(album.getWindow().getDecorView(), "最近图片");
        ListView albums = album.findViewById(R.id.album_list_dir);
        assertTrue("the folders aren't listed", BackgroundService.await(() -> DiscoverTaps.text(albums, "Camera") != null
                && DiscoverTaps.text(albums, "2张") != null && DiscoverTaps.text(albums, "1张") != null));
        DiscoverTaps.tap(albums, "Screenshots");
        assertTrue(BackgroundService.await(() -> grid.getChildCount() == 1 && showsPicture(grid.getChildAt(0)) && !albums.isShown()));
        assertEquals("Screenshots", ((TextView) album.findViewById(R.id.album_name)).getText().toString());

        // the picture tapped, confirmed on its preview, goes back to the page
        grid.getChildAt(0).findViewById(R.id.image_item_image).performClick();
        Intent toPreview = shadowOf(album).getNextStartedActivityForResult().intent;
        KGImagePickerPreviewActivity preview = Robolectric.buildActivity(KGImagePickerPreviewActivity.class, toPreview).setup().get();
        DiscoverTaps.tap(preview.getWindow().getDecorView(), PickerOptions.getInstance().getButtonText());
        shadowOf(album).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(page).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertArrayEquals(new Uri[]{Uri.fromFile(new File(app.getFilesDir(), "ticket.png"))}, answer[0]);

        // a file input taking several pictures: on the light, the dark and the red picture, each picture's select box
        // is seen, and tapped, the picture is dimmed and its box drawn otherwise; one tapped again, two go back
        shadowOf(page.webFragment.webView).getWebChromeClient().onShowFileChooser(page.webFragment.webView,
                uris -> answer[0] = uris, pictures(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE));
        Intent toAlbums = shadowOf(page).getNextStartedActivityForResult().intent;
        KGImagePickerAlbumActivity several = Robolectric.buildActivity(KGImagePickerAlbumActivity.class, toAlbums).setup().visible().get();
        GridView cells = several.findViewById(R.id.images_gridView);
        assertTrue("the pictures aren't listed", BackgroundService.await(() -> cells.getChildCount() == 3 && showsPicture(cells.getChildAt(0))
                && showsPicture(cells.getChildAt(1)) && showsPicture(cells.getChildAt(2))));
        int[][] unpicked = new int[3][];
        for (int i = 0; i < 3; i++) {
            unpicked[i] = box(cells.getChildAt(i));
            DiscoverTaps.touchCentre(several, cells.getChildAt(i).findViewById(R.id.image_item_select_container));
        }
        for (int i = 0; i < 3; i++) {
            int[] picked = box(cells.getChildAt(i));
            View cover = cells.getChildAt(i).findViewById(R.id.image_item_cover), image = cells.getChildAt(i).findViewById(R.id.image_item_image);
            assertTrue("the picked picture #" + Integer.toHexString(picked[0]) + " isn't dimmed from #" + Integer.toHexString(unpicked[i][0])
                    + ": its cover " + cover.getWidth() + "x" + cover.getHeight(), cover.isShown() && cover.getWidth() == image.getWidth()
                    && cover.getHeight() == image.getHeight() && DiscoverTaps.contrast(picked[0], 0xff000000) < DiscoverTaps.contrast(unpicked[i][0], 0xff000000));
            assertTrue("on #" + Integer.toHexString(picked[0]) + " the picked box #" + Integer.toHexString(picked[1]) + " looks like the unpicked #"
                    + Integer.toHexString(unpicked[i][1]), DiscoverTaps.contrast(picked[1], unpicked[i][1]) >= 3);
        }
        DiscoverTaps.touchCentre(several, cells.getChildAt(1).findViewById(R.id.image_item_select_container));
        assertTrue(!cells.getChildAt(1).findViewById(R.id.image_item_cover).isShown() && box(cells.getChildAt(1))[1] == unpicked[1][1]);
        DiscoverTaps.touchCentre(several, several.findViewById(R.id.btn_select_ok));
        shadowOf(page).receiveResult(toAlbums, shadowOf(several).getResultCode(), shadowOf(several).getResultIntent());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(Uri.fromFile(new File(app.getFilesDir(), "party.png")),
                Uri.fromFile(new File(app.getFilesDir(), "ticket.png")))), new java.util.HashSet<>(java.util.Arrays.asList(answer[0])));
    }

    /** The album's grid flung and left to come to rest, untouched: its pictures' loading runs again. */
    @Test
    public void theAlbumsPicturesLoadAgainOnceAFlingComesToRest() throws Exception {
        Robolectric.setupContentProvider(HostMediaStore.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebActivity page = openPushedPage();
        shadowOf(page.webFragment.webView).getWebChromeClient().onShowFileChooser(page.webFragment.webView,
                uris -> { }, pictures(WebChromeClient.FileChooserParams.MODE_OPEN));
        Intent toAlbum = shadowOf(page).getNextStartedActivityForResult().intent;
        KGImagePickerAlbumActivity album = Robolectric.buildActivity(KGImagePickerAlbumActivity.class, toAlbum).setup().visible().get();
        GridView grid = album.findViewById(R.id.images_gridView);
        AbsListView.OnScrollListener scrolls = ReflectionHelpers.getField(grid, "mOnScrollListener");
        // flung: five rows up in a few milliseconds, then at rest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scrolls.onScroll(grid, 5, 3, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        scrolls.onScroll(grid, 0, 3, 1000);
        scrolls.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse("the grid's picture requests stay paused at rest", Glide.with(album).isPaused());
    }

    /**
     * A grid cell's picture and its select box as drawn: {the picture, the box's centre}; the box is seen on the picture
     * (its centre or its edge has a contrast of 3 or more to it).
     */
    private static int[] box(View cell) {
        View box = cell.findViewById(R.id.image_item_select), image = cell.findViewById(R.id.image_item_image);
        int picture = DiscoverTaps.drawnAt(image, .3f, .7f), centre = DiscoverTaps.drawnAt(box, .5f, .5f);
        int edge = DiscoverTaps.drawnAt(box, 1f / box.getWidth(), .5f);
        assertTrue("the box #" + Integer.toHexString(centre) + " edged #" + Integer.toHexString(edge) + " unseen on #" + Integer.toHexString(picture),
                box.isShown() && Math.max(DiscoverTaps.contrast(centre, picture), DiscoverTaps.contrast(edge, picture)) >= 3);
        return new int[]{picture, centre};
    }

    /** What the page's file input asks for: pictures, one or several. */
    private static WebChromeClient.FileChooserParams pictures(int mode) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return mode;
            }

            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return null;
            }
        };
    }

    /**
     * The page's bridge sets its title bar's menu (command 192): one item shows its word, readable on the bar; two go
     * into the bar's menu button, which shows and, tapped, lists both words readable; a row tapped calls back the page.
     */
    @Test
    public void thePagesMenuShowsOnTheBarAndARowCallsThePageBack() throws Exception {
        CommonWebActivity page = openPushedPage();
        View bar = page.webFragment.getPageScreen().getRootView();
        JsBridge bridge = (JsBridge) shadowOf(page.webFragment.webView).getJavascriptInterface("external");
        JSONObject rules = new JSONObject().put("type", 6).put("title", "规则").put("callbackName", "showRules()");
        bridge.superCall(192, new JSONObject().put("list", new org.json.JSONArray().put(rules)).toString());
        shadowOf(Looper.getMainLooper()).idle();
        DiscoverTaps.assertReadable(DiscoverTaps.text(bar, "规则"));

        JSONObject prizes = new JSONObject().put("type", 6).put("title", "奖品").put("callbackName", "showPrizes()");
        bridge.superCall(192, new JSONObject().put("list", new org.json.JSONArray().put(rules).put(prizes)).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DiscoverTaps.text(bar, "规则"));
        DiscoverTaps.assertReadable(DiscoverTaps.text(bar, "菜单"));
        DiscoverTaps.tap(bar, "菜单");
        android.widget.PopupWindow menu = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        for (String word : new String[]{"规则", "奖品"}) {
            TextView row = DiscoverTaps.text(menu.getContentView(), word);
            assertTrue(word + " not shown", row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
            DiscoverTaps.assertReadable(row);
            assertEquals("the page shows through the menu", 0xff,
                    android.graphics.Color.alpha(DiscoverTaps.drawnAt(row, 1f - 1f / row.getWidth(), 0f)));
        }
        DiscoverTaps.tap(menu.getContentView(), "奖品");
        assertTrue(!menu.isShowing());
        assertEquals("javascript:showPrizes()", shadowOf(page.webFragment.webView).getLastLoadedUrl());
    }

    /** A grid cell whose picture (a bitmap, not the placeholder) shows with a size inside the visible page. */
    private static boolean showsPicture(View cell) {
        ImageView picture = cell.findViewById(R.id.image_item_image);
        return picture.isShown() && picture.getWidth() > 0 && picture.getGlobalVisibleRect(new Rect())
                && picture.getDrawable() instanceof BitmapDrawable;
    }
}
