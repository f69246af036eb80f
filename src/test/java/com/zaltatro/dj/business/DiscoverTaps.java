package com.zaltatro.dj.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The taps of the discover job tests: pages shown in the main activity, views by their word, waits for the backend. */
public class DiscoverTaps {

    /** After a test: the backend stopped, the consent and the taste picks that the start stores forgotten. */
    public static void reset() {
        app.net.loopback.LoopbackServer.stop();
        app.account.CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
        app.util.ConfigManager.create(new java.io.File(app.common.AppConstants.PERSONAL_PREF_PATH)).remove("personal_song_pref");
    }

    /** Runs the main looper until the condition holds, for up to 30 s of real time (the backend answers on its own threads). */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("not seen: " + what);
    }

    /** The last added fragment of the class, at any depth, that has a view; null when none. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        T found = null;
        for (Fragment f : fragments) {
            if (f == null || f.getView() == null) {
                continue;
            }
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
            T child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                found = child;
            }
        }
        return found;
    }

    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = find(activity, type);
        assertNotNull(type.getSimpleName() + " is not shown", found);
        return found;
    }

    /** The shown text view in the tree whose text is the word; null when none. */
    public static TextView text(View root, String word) {
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back key, pressed and let go. */
    public static void back(android.app.Activity activity) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The latest toast's text: the app's toasts carry it in their message view. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null
                : toast.getView().findViewById(com.zaltatro.dj.R.id.message);
        return message != null ? message.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * The page's title bar (its layer's KGToolBar, or its layout's own) shows the title on screen above the page's
     * content; its back button leaves the page.
     */
    public static void titleBarLeaves(FragmentActivity activity, com.zaltatro.common.base.AbsFrameworkFragment page, String title) {
        View bar = page.getPageScreen().getRootView();
        android.graphics.Rect seen = new android.graphics.Rect();
        if (title != null) { // null: the page's code leaves its title blank
            TextView shown = text(bar, title);
            assertNotNull("title " + title + " not in the bar", shown);
            assertTrue(title + " is not on screen", shown.getWidth() > 0 && shown.getHeight() > 0 && shown.getGlobalVisibleRect(seen));
        }
        int[] barAt = new int[2];
        int[] contentAt = new int[2];
        bar.getLocationOnScreen(barAt);
        page.getContentView().getLocationOnScreen(contentAt);
        assertTrue("the bar covers the content", bar.getParent() != page.contentLayout || contentAt[1] >= barAt[1] + bar.getHeight());
        View back = bar.findViewById(com.zaltatro.page.R.id.common_tool_bar_btn_back);
        back = back != null ? back : bar.findViewById(com.zaltatro.dj.R.id.titlebar_navigation_left);
        assertTrue("no back button shown", back.isShown() && back.getWidth() > 0 && back.getGlobalVisibleRect(seen));
        back.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.getClass().getSimpleName() + " not left", page.getView() == null || page.isRemoving() || activity.isFinishing());
    }

    /** Taps the view that shows the word, or the nearest parent of it that takes taps (a list row). */
    public static void tap(View root, String word) {
        View view = text(root, word);
        assertNotNull("no \"" + word + "\" shown", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour that the window draws at the point (fx, fy: fractions of the view's width and height) of the view. */
    public static int drawnAt(View view, float fx, float fy) {
        android.graphics.Bitmap shot = drawn(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return shot.getPixel(at[0] + (int) (view.getWidth() * fx), at[1] + (int) (view.getHeight() * fy));
    }

    /** The window's view tree drawn as the screen shows it. */
    public static android.graphics.Bitmap drawn(View root) {
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    /** The contrast of two opaque colours, as WCAG counts it: 1 (the same) to 21 (black on white). */
    public static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double sum = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /**
     * The text reads on the ground drawn behind it (taken at its top right corner, past its words): its colour, laid
     * over that ground, has a contrast of 4.5 or more to it.
     */
    public static void assertReadable(TextView text) {
        int ground = drawnAt(text, 1f - 1f / text.getWidth(), 1f / text.getHeight());
        int color = text.getCurrentTextColor();
        float alpha = android.graphics.Color.alpha(color) / 255f;
        int laid = android.graphics.Color.rgb(
                Math.round(android.graphics.Color.red(color) * alpha + android.graphics.Color.red(ground) * (1 - alpha)),
                Math.round(android.graphics.Color.green(color) * alpha + android.graphics.Color.green(ground) * (1 - alpha)),
                Math.round(android.graphics.Color.blue(color) * alpha + android.graphics.Color.blue(ground) * (1 - alpha)));
        assertTrue(text.getText() + ": #" + Integer.toHexString(color) + " on #" + Integer.toHexString(ground),
                contrast(laid, ground) >= 4.5);
    }

    /**
     * From the main page: the home tab, a song of its feed tapped; it plays and the playing bar shows over the pages
     * (the host decodes the song's stream as a minute of audio).
     */
    public static void playFromFeed(FragmentActivity main) throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        main.findViewById(com.zaltatro.dj.R.id.main_home_tab).performClick();
        if (find(main, com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        Class<com.zaltatro.dj.business.home.RecommendSongListFragment> feed = com.zaltatro.dj.business.home.RecommendSongListFragment.class;
        idleUntil("the feed's songs", () -> find(main, feed) != null && text(find(main, feed).getView(), "夜色DJ版") != null);
        tap(find(main, feed).getView(), "夜色DJ版");
        idleUntil("the song playing under the bar", () -> com.zaltatro.framework.service.PlaybackServiceUtil.isPlayingNow()
                && main.findViewById(com.zaltatro.dj.R.id.comm_playing_bar).isShown());
    }

    /** The view is shown whole inside the window, and none of the bars shown (the playing bar, the tab bar) lies over it. */
    public static void assertAboveTheBars(android.app.Activity main, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the bars slide in, the pages lay out again
        android.graphics.Rect seen = new android.graphics.Rect(), bar = new android.graphics.Rect();
        assertTrue(view + " is not shown whole", view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        com.zaltatro.dj.additionalui.AdditionalLayout bars = ((com.zaltatro.dj.main.MainActivity) main).mainPageController.getLayout();
        for (View shown : new View[]{bars.playingBarRoot, bars.mainBottomBarRoot}) {
            assertTrue(view + " " + seen + " lies under " + shown + " " + bar,
                    !shown.isShown() || !shown.getGlobalVisibleRect(bar) || !android.graphics.Rect.intersects(seen, bar));
        }
    }

    /** The finger put on the page that holds the view (its scrollable layout, whose header scrolls away), dragged up. */
    public static void dragUp(View inside) {
        View page = inside;
        while (!(page instanceof com.zaltatro.dj.ui.widget.KGScrollableLayout)) {
            page = (View) page.getParent();
        }
        float x = page.getWidth() / 2f, y = page.getHeight() * 0.8f;
        long now = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        }
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 220, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A finger's touch (down, then up) at the view's centre, sent through the window that shows it (the activity's,
     * or a dialog's over it): the child under the finger takes it first, as on a device.
     */
    public static void touchCentre(android.app.Activity activity, View view) {
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent touch = android.view.MotionEvent.obtain(now, now + (action == android.view.MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            if (window == activity.getWindow().getDecorView()) {
                activity.dispatchTouchEvent(touch);
            } else {
                window.dispatchTouchEvent(touch);
            }
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
