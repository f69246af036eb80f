/*
 * Starts the program, waits for the feed's sheet, opens the sheet's page and presses its share
 * view. It then checks the share grid's five items and the toast that a tap on the WeChat item
 * raises. The class also holds two helpers that RowShareTest uses as well: says reads the text out
 * of a view tree, and routeGlide makes Glide fetch pictures of placeholder hosts through
 * HostRouting. routeGlide must be called before the tap that loads a picture, and Glide.tearDown
 * in tearDown drops the Glide instance that holds the added loader.
 */
package app.share;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.RecommendSongListFragment;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;

import java.io.InputStream;

import network.client.HostRouting;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.StartProgram;
import app.net.loopback.LoopbackServer;
import app.share.dialog.ShareGridDialog;

/**
 * Sharing a sheet: a feed sheet's page, its "分享", shows the share grid with its five targets; WeChat, tapped,
 * reaches the WeChat SDK, which finds no WeChat on the device, and the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SheetShareTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
        Glide.tearDown();
    }

    /** The words of a toast's own view (not shown in a window under Robolectric). */
    public static String says(View view) {
        // Depth-first search that tries the view's own text first, then each child in order, and
        // keeps the first non-null result. For example, a layout holding an ImageView and then a
        // TextView "hi" gives "hi"; a tree with no TextView gives null.
        String found = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // The loop keeps running after a match, but the found != null check stops later children
        // from replacing it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = found != null ? found : says(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The host's part: Glide's pictures of placeholder hosts come from the loopback backend, as the app's clients' do. */
    public static void routeGlide(Context context) {
        // prepend places this factory ahead of the Uri loaders already registered, so it is asked
        // first for every Uri model.
        Glide.get(context).getRegistry().prepend(Uri.class, InputStream.class, new ModelLoaderFactory<Uri, InputStream>() {
            @Override
            public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory factory) {
                // The actual fetch is left to Glide's GlideUrl loader, so only the address and one
                // header change.
                ModelLoader<GlideUrl, InputStream> urls = factory.build(GlideUrl.class, InputStream.class);
                return new ModelLoader<Uri, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
                        // HttpUrl.get throws IllegalArgumentException for a string that is not an
                        // http or https URL; handles checks only the host.
                        HttpUrl original = HttpUrl.get(uri.toString());
                        // The request goes to the address that HostRouting gives, and
                        // ORIGINAL_HOST_HEADER carries the placeholder host along with it.
                        return urls.buildLoadData(new GlideUrl(HostRouting.route(original).toString(), new LazyHeaders.Builder()
                                .addHeader(HostRouting.ORIGINAL_HOST_HEADER, original.host()).build()), width, height, options);
                    }

                    @Override
                    public boolean handles(Uri uri) {
                        // Declines every Uri while HostRouting has no server, or when the host is
                        // not a placeholder, which leaves those to the loaders registered after
                        // it.
                        return HostRouting.getServer() != null && HostRouting.isPlaceholder(uri.getHost());
                    }
                };
            }

            // Nothing to release, because the factory holds no resources of its own.
            @Override
            public void teardown() {
            }
        });
    }

    @Test
    public void aSheetsShareShowsTheTargetsAndWeChatIsNotInstalled() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        // Both conditions are checked on each pass, because the fragment can exist before its
        // sheet title is shown.
        idleUntil("the feed", () -> find(main, RecommendSongListFragment.class) != null
                && text(find(main, RecommendSongListFragment.class).getView(), "夜店DJ精选") != null);
        tap(shown(main, RecommendSongListFragment.class).getView(), "夜店DJ精选");
        idleUntil("the sheet's page", () -> find(main, SongListDetailFragment.class) != null);
        SongListDetailFragment sheet = shown(main, SongListDetailFragment.class);
        idleUntil("the sheet's songs", () -> text(sheet.getView(), "夜色DJ版") != null);

        // Routed before the share click, so any picture the share loads is fetched from the
        // loopback backend.
        routeGlide(main);
        sheet.getView().findViewById(R.id.songlist_item_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareGridDialog grid = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            grid = shown instanceof ShareGridDialog && shown.isShowing() ? (ShareGridDialog) shown : grid;
        }
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), grid != null);
        RecyclerView targets = grid.recyclerView;
        // Lays the grid out at a width of 1080 so that its five item views are created.
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        targets.layout(0, 0, 1080, targets.getMeasuredHeight());
        assertEquals(5, targets.getChildCount());

        int toasts = ShadowToast.shownToastCount();
        targets.getChildAt(1).performClick(); // WeChat friends (101)
        idleUntil("the WeChat-missing toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("当前手机未安装微信", says(ShadowToast.getLatestToast().getView()));
    }
}
