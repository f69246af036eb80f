/*
 * Starts the program, leaves the first-start taste picker if it shows, opens the chart from the
 * home head's card and waits for a song row. It then opens that row's menu and the menu's share
 * entry. Each of the grid's five icons must be shown with a non-zero size and carry a
 * GradientDrawable, and their default colours must all differ. Glide is routed to the loopback
 * backend before the WeChat tap, and the toast's text is read with SheetShareTest.says.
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
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.zaltatro.common.dialog8.ListMoreDialog;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeHeadFragment;
import com.zaltatro.dj.business.rank.RankFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import app.StartProgram;
import app.net.loopback.LoopbackServer;
import app.share.dialog.ShareGridDialog;

/**
 * Sharing a song from its row: on the chart page (from the home head's chart card) a row's "more" opens the song's
 * menu, whose "分享" shows the share grid with its five targets, each
 * in its own colour; WeChat, tapped, loads the song's share picture from the image server and tells that WeChat is not installed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RowShareTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        // Resets the DiscoverTaps helpers and tears Glide down, so the loader that routeGlide
        // added does not carry over into the next test.
        DiscoverTaps.reset();
        Glide.tearDown();
    }

    /**
     * Returns the last dialog of the given type that is still showing, or null; earlier dialogs of
     * that type that have closed are passed over.
     */
    private static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(shown) && shown.isShowing() ? type.cast(shown) : found;
        }
        return found;
    }

    /**
     * Measures at a fixed width of 1080 with the height capped at 1920 and lays out from the top
     * left, so a RecyclerView creates its item views and text lookups and taps can find them.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void aRowsMenuSharesTheSong() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        HomeHeadFragment head = shown(main, HomeHeadFragment.class);
        // Idles until the card's title is found; a tap made before it is shown would find nothing.
        idleUntil("the chart card", () -> text(head.getView(), "心跳慢摇") != null);
        tap(head.getView(), "心跳慢摇");
        RankFragment rank = shown(main, RankFragment.class);
        idleUntil("the chart's songs", () -> text(rank.getView(), "夜色DJ版") != null);

        // Climbs from the title's text view to the first ancestor that holds a "more" view, which
        // is the row holding that title.
        View row = text(rank.getView(), "夜色DJ版");
        while (row.findViewById(R.id.more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListMoreDialog menu = showing(ListMoreDialog.class);
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), menu != null);
        // The menu's entries exist as views only after this layout.
        layOut(menu.recyclerView);
        tap(menu.recyclerView, "分享");

        ShareGridDialog grid = showing(ShareGridDialog.class);
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), grid != null);
        RecyclerView targets = grid.recyclerView;
        layOut(targets);
        assertEquals(5, targets.getChildCount());
        Set<Integer> colours = new HashSet<Integer>();
        for (int i = 0; i < targets.getChildCount(); i++) {
            ImageView icon = targets.getChildAt(i).findViewById(R.id.icon);
            assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
            // Each icon's drawable is cast to GradientDrawable, so any other drawable type fails
            // the test with a ClassCastException.
            colours.add(((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor());
        }
        assertEquals("the targets' icons look alike", 5, colours.size());

        // WeChat: the song's share picture loaded from the image server, then the WeChat SDK finds no WeChat
        SheetShareTest.routeGlide(main);
        // Baseline count, so only a toast raised by the tap satisfies the wait.
        int toasts = ShadowToast.shownToastCount();
        targets.getChildAt(1).performClick(); // WeChat friends (101)
        idleUntil("the WeChat-missing toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("当前手机未安装微信", SheetShareTest.says(ShadowToast.getLatestToast().getView()));
    }
}
