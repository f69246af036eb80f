package com.zaltatro.dj.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.RecommendSongListFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.dj.business.settings.privacy.ExportUserInformationFragment;
import com.zaltatro.dj.business.settings.privacy.PersonaliseSettingFragment;
import com.zaltatro.dj.business.settings.privacy.PrivacySettingFragment;
import com.zaltatro.dj.business.settings.widget.SettingCheckItem;
import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.zaltatro.dj.ui.widget.SettingTextItem;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;
import app.sleep.ui.SleepTimePickerDialog;
import app.sleeptimer.SleepTimerController;
import app.util.ThreadUtil;
import prefs.core.AppPrefs;

/**
 * The settings page reached from the started program's mine tab: its rows show with their words (the title at the
 * row's start, the arrow at its end),
 * and the about, contact, message and privacy pages open from them; a song playing, the about page's last row scrolls
 * to above the playing bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPagesTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
        AppPrefs.getInstance().getSharedPreferences().edit().clear().commit();
    }

    /** Start, consent, the mine tab, its settings entry: the settings page shown. */
    public static SettingFragment openSettings(FragmentActivity main) {
        main.findViewById(R.id.main_mine_tab).performClick();
        idle();
        ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
        Fragment mine = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
        mine.getView().findViewById(R.id.setting2).performClick();
        idle();
        return shown(main, SettingFragment.class);
    }

    @Test
    public void everyRowShowsAWordAndAboutContactMessagesAndPrivacyOpen() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        SettingFragment settings = openSettings(main);
        ViewGroup rows = (ViewGroup) settings.getView().findViewById(R.id.about).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            SettingTextItem row = (SettingTextItem) rows.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                assertTrue(row + " is 0 px high", row.getHeight() > 0);
                assertFalse(row + " carries no word", row.titleView.getText().toString().isEmpty());
            }
        }

        for (int web : new int[] {R.id.help, R.id.complaint, R.id.personal_info, R.id.personal_permission_list, R.id.second_personal_third_info}) {
            click(settings, web);
            assertEquals(CommonWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        click(settings, R.id.about);
        AboutFragment about = shown(main, AboutFragment.class);
        assertEquals("当前版本1.2.7", text(about, R.id.kg_settings_version_name));
        assertNull("a 返回 that does nothing", DiscoverTaps.text(about.getView(), "返回")); // the title bar's back leaves
        click(about, R.id.kg_settings_contact_us_container);
        ContractUsFragment contact = shown(main, ContractUsFragment.class);
        assertEquals(main.getString(R.string.setting_contact_qq_string), text(contact, R.id.contact_qq_container));

        click(settings, R.id.msg_notify);
        SettingMsgFragment messages = shown(main, SettingMsgFragment.class);
        assertTrue(messages.notifyState.getText().toString().startsWith("系统通知："));

        click(settings, R.id.privacy_control);
        PrivacySettingFragment privacy = shown(main, PrivacySettingFragment.class);
        click(privacy, R.id.export_user_information);
        assertTrue(text(shown(main, ExportUserInformationFragment.class), R.id.tip_text).contains("support@service.example"));
        click(privacy, R.id.other_item);
        PersonaliseSettingFragment personalise = shown(main, PersonaliseSettingFragment.class);
        assertTrue(personalise.personalizeItem.isChecked());
        View box = personalise.personalizeItem.getMCheckBox(); // the switch: seen on the page, drawn otherwise once turned
        assertSwitchTurns(main, box, DiscoverTaps.drawnAt(personalise.getView(), 0.5f, 0.9f));
        personalise.infoSharingItem.getMCheckBox().performClick();
        assertFalse(CommonSettingPrefs.getInstance().isPersonalContentMode());
        assertFalse(AppPrefs.isPersonalAd());
        personalise.finish();
        idle();
        click(privacy, R.id.other_item);
        PersonaliseSettingFragment again = shown(main, PersonaliseSettingFragment.class);
        assertFalse(again.personalizeItem.isChecked());
        assertFalse(((SettingCheckItem) again.getView().findViewById(R.id.check_info_share)).isChecked());
    }

    @Test
    public void theMineTabsEntriesAndTheSettingsRowsShowTheirWordsInTheCodesOrder() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (DiscoverTaps.find(main, PersonalPreferenceFragment.class) != null) {
            DiscoverTaps.back(main); // the taste picker of the first start
        }
        DiscoverTaps.playFromFeed(main); // the playing bar shows over the pages that keep it
        main.findViewById(R.id.main_mine_tab).performClick();
        idle();
        ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
        Fragment mine = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
        assertEquals("我的", text(mine, R.id.header_title)); // its bar fades in on scrolling
        assertShows(mine.getView().findViewById(R.id.my_fav), "我的收藏");
        assertShows(mine.getView().findViewById(R.id.local_download_set), "本地与下载");
        assertShows(mine.getView().findViewById(R.id.recent_plays), "最近播放");
        assertShows(mine.getView().findViewById(R.id.setting2), "设置");

        click(mine, R.id.setting2);
        SettingFragment settings = shown(main, SettingFragment.class);
        ViewGroup rows = (ViewGroup) settings.getView().findViewById(R.id.about).getParent();
        int[] bound = {R.id.sleep_timer, R.id.msg_notify, R.id.privacy_control, R.id.music_quality_entrance, R.id.file_and_path,
                R.id.about, R.id.help, R.id.complaint, R.id.clear_cache, R.id.exit_account_label, R.id.logout, R.id.exit,
                R.id.young_mode, R.id.personal_info, R.id.personal_permission_list, R.id.second_personal_third_info};
        for (int i = 0; i < bound.length; i++) {
            assertEquals("row " + i, bound[i], rows.getChildAt(i).getId());
        }
        assertShows(((SettingTextItem) rows.getChildAt(0)).titleView, "定时关闭");
        assertShows(((SettingTextItem) rows.getChildAt(1)).titleView, "消息通知");
        for (int i = 0; i < rows.getChildCount(); i++) {
            SettingTextItem row = (SettingTextItem) rows.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) { // the title at the start, the right text and arrow at the end, centred
                int centre = row.getHeight() / 2, end = row.arrowView.getLeft();
                assertTrue("row " + i, row.titleView.getLeft() < row.getWidth() / 4 && row.arrowView.getRight() > row.getWidth() * 3 / 4);
                if (row.rightTextView.getVisibility() == View.VISIBLE) {
                    assertTrue("row " + i, row.rightTextView.getRight() <= end && Math.abs(row.rightTextView.getTop() + row.rightTextView.getBottom() - 2 * centre) <= 2);
                    end = row.rightTextView.getLeft();
                }
                assertTrue("row " + i, row.titleView.getRight() <= end && row.titleView.getWidth() > 0);
                assertTrue("row " + i, Math.abs(row.titleView.getTop() + row.titleView.getBottom() - 2 * centre) <= 2
                        && Math.abs(row.arrowView.getTop() + row.arrowView.getBottom() - 2 * centre) <= 2);
            }
        }

        click(settings, R.id.about);
        AboutFragment about = shown(main, AboutFragment.class);
        View last = about.getView().findViewById(R.id.kg_settings_icp_record_container); // its last row, scrolled to
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        DiscoverTaps.assertAboveTheBars(main, last);
        click(about, R.id.kg_settings_contact_us_container);
        ContractUsFragment contact = shown(main, ContractUsFragment.class);
        assertShows(contact.getView().findViewById(R.id.contact_qq_container), "客服QQ");
        DiscoverTaps.titleBarLeaves(main, contact, "联系我们");
        DiscoverTaps.titleBarLeaves(main, about, "关于乐享DJ");
        DiscoverTaps.titleBarLeaves(main, settings, "设置");
    }

    /** The contact page's QQ row, touched: its number is on the clipboard and the page says so. */
    @Test
    public void aContactRowTouchedIsCopied() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        click(openSettings(main), R.id.about);
        click(shown(main, AboutFragment.class), R.id.kg_settings_contact_us_container);
        DiscoverTaps.touchCentre(main, shown(main, ContractUsFragment.class).getView().findViewById(R.id.contact_qq_container));
        idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(main.getString(R.string.setting_contact_qq_string), String.valueOf(clipboard.getText()));
        assertEquals("已复制到粘贴板", toast());
    }

    /**
     * A ten-minute song of the feed playing, 定时关闭 → 自定义 opens the time picker (its title read, its wheels
     * shown); the minutes dragged to 0 h 0 min, the options dim and 确定 is refused; 取消, 自定义 again, the minutes
     * dragged from 1 to 2 and 确定: the timer runs, 30 s before the stop its warning reads on the
     * dialog, and the song is paused when the two minutes have passed.
     */
    @Test
    public void theSleepTimersOwnTimeRefusesZeroAndPausesThePlaybackWhenItRunsOut() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (DiscoverTaps.find(main, PersonalPreferenceFragment.class) != null) {
            DiscoverTaps.back(main); // the taste picker of the first start
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10 * 60_000, 0));
        main.findViewById(R.id.main_home_tab).performClick();
        DiscoverTaps.idleUntil("the feed's songs", () -> DiscoverTaps.find(main, RecommendSongListFragment.class) != null
                && DiscoverTaps.text(DiscoverTaps.find(main, RecommendSongListFragment.class).getView(), "夜色DJ版") != null);
        DiscoverTaps.tap(DiscoverTaps.find(main, RecommendSongListFragment.class).getView(), "夜色DJ版");
        DiscoverTaps.idleUntil("the song playing", PlaybackServiceUtil::isPlayingNow);

        click(openSettings(main), R.id.sleep_timer);
        View timer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View stopAfterSong = timer.findViewById(R.id.cv4); // its switch seen, drawn otherwise once turned, turned back
        assertSwitchTurns(main, stopAfterSong, DiscoverTaps.drawnAt(stopAfterSong, -0.2f, 0.5f));
        DiscoverTaps.touchCentre(main, stopAfterSong);
        DiscoverTaps.touchCentre(main, DiscoverTaps.text(timer, "自定义"));
        SleepTimePickerDialog picker = (SleepTimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue("no time picker shown", picker.isShowing());
        DiscoverTaps.assertReadable(picker.titleView);
        assertShows(picker.titleView, "自定义时间");
        for (View wheel : new View[] {picker.hourWheel, picker.minuteWheel}) {
            assertTrue(wheel + " is not shown", wheel.isShown() && wheel.getHeight() > 0 && wheel.getGlobalVisibleRect(new Rect()));
        }
        View window = picker.getWindow().getDecorView();
        drag(picker.minuteWheel, 1); // 1 min to 0
        drag(picker.minuteWheel, 0); // the wheel touched again: the code reads the time on a scroll's start
        assertEquals("0 h 0 min", 0, picker.getHour() * 60 + picker.getMinute());
        assertTrue("the options not dimmed at a zero time", window.findViewById(R.id.optionArea).getAlpha() < 1f);
        DiscoverTaps.touchCentre(main, DiscoverTaps.text(window, "确定"));
        assertTrue("a zero time taken", picker.isShowing() && SleepTimerController.getRemainTime() <= 0);
        DiscoverTaps.touchCentre(main, DiscoverTaps.text(window, "取消"));
        assertFalse("the picker stays after 取消", picker.isShowing());

        DiscoverTaps.touchCentre(main, DiscoverTaps.text(timer, "自定义"));
        SleepTimePickerDialog again = (SleepTimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, again.getMinute());
        assertChosenReads(again.hourWheel); // 0 h 1 min, drawn large (the wheels mark their item anew as a drag starts)
        assertChosenReads(again.minuteWheel);
        DiscoverTaps.assertReadable(DiscoverTaps.text(again.getWindow().getDecorView(), "确定"));
        drag(again.minuteWheel, -1); // 1 min to 2
        assertEquals(2, again.getMinute());
        DiscoverTaps.touchCentre(main, DiscoverTaps.text(again.getWindow().getDecorView(), "确定"));
        assertFalse("the picker stays after 确定", again.isShowing());
        long set = SleepTimerController.getRemainTime();
        assertTrue("set " + set, set > 115_000 && set <= 120_000);
        for (int i = 0; i < 100; i++) { // the clock runs on by seconds, the timer's own thread keeping up
            shadowOf(ThreadUtil.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        app.ui.dialog.SleepTimerDialog warning = (app.ui.dialog.SleepTimerDialog) ShadowDialog.getLatestDialog(); // 30 s before
        assertTrue("no warning shown", warning.isShowing() && warning.countdownView.getGlobalVisibleRect(new Rect()));
        assertTrue(warning.countdownView.getText().toString(), warning.countdownView.getText().toString().matches("将于\\d+秒后自动停止播放"));
        DiscoverTaps.assertReadable(warning.countdownView);
        for (int i = 0; i < 15; i++) {
            shadowOf(ThreadUtil.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue("paused before the two minutes passed", PlaybackServiceUtil.isPlayingNow());
        for (int i = 0; i < 10; i++) {
            shadowOf(ThreadUtil.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse("still playing when the two minutes passed", PlaybackServiceUtil.isPlayingNow());
    }

    /** 定时关闭 → 自定义, the minutes dragged from 1 to 0 and back to 1: the options light again and 确定 is taken. */
    @Test
    public void theSleepTimersOwnTimeIsTakenAfterTheMinutesLeaveZero() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (DiscoverTaps.find(main, PersonalPreferenceFragment.class) != null) {
            DiscoverTaps.back(main); // the taste picker of the first start
        }
        click(openSettings(main), R.id.sleep_timer);
        DiscoverTaps.touchCentre(main, DiscoverTaps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义"));
        SleepTimePickerDialog picker = (SleepTimePickerDialog) ShadowDialog.getLatestDialog();
        View window = picker.getWindow().getDecorView();
        drag(picker.minuteWheel, 1); // 1 min to 0
        drag(picker.minuteWheel, -1); // 0 to 1 min
        assertEquals(1, picker.getMinute());
        assertEquals("the options dimmed at 0 h 1 min", 1f, window.findViewById(R.id.optionArea).getAlpha(), 0f);
        DiscoverTaps.touchCentre(main, DiscoverTaps.text(window, "确定"));
        assertFalse("确定 refused at 0 h 1 min", picker.isShowing());
    }

    /** A timer with seconds left when the settings open: its row counts them down and, at zero, shows no time. */
    @Test
    public void theSleepTimersRowShowsNoTimeOnceItsCountdownEnds() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (DiscoverTaps.find(main, PersonalPreferenceFragment.class) != null) {
            DiscoverTaps.back(main); // the taste picker of the first start
        }
        CommonSettingPrefs.getInstance().setAlarmSelectedPosition(0);
        SleepTimerController.startAlarm(5_000L);
        shadowOf(ThreadUtil.getLooper()).idle();
        TextView left = ((SettingTextItem) openSettings(main).getView().findViewById(R.id.sleep_timer)).rightTextView;
        assertEquals("the row counts no time", View.VISIBLE, left.getVisibility());
        for (int i = 0; i < 40 && left.getVisibility() == View.VISIBLE; i++) { // the row's own timer runs on the wall clock
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the row still shows " + left.getText(), View.GONE, left.getVisibility());
    }

    /** A switch (KGSlideMenuSkinLayout) seen on its ground, its thumb on its track; tapped: both places drawn otherwise. */
    private static void assertSwitchTurns(android.app.Activity main, View box, int ground) {
        int left = DiscoverTaps.drawnAt(box, 0.2f, 0.5f), right = DiscoverTaps.drawnAt(box, 0.8f, 0.5f);
        assertTrue("the switch is not seen on its ground", left != ground && right != ground && left != right);
        DiscoverTaps.touchCentre(main, box);
        assertTrue("the switch turned is drawn alike", DiscoverTaps.drawnAt(box, 0.2f, 0.5f) != left
                && DiscoverTaps.drawnAt(box, 0.8f, 0.5f) != right);
    }

    /** The wheel's chosen number (its middle row) drawn with a contrast of 3 or more to the ground beside it. */
    private static void assertChosenReads(View wheel) {
        android.graphics.Bitmap shot = DiscoverTaps.drawn(wheel.getRootView());
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        int w = wheel.getWidth(), h = wheel.getHeight(), ground = shot.getPixel(at[0] + w / 10, at[1] + h / 2);
        double most = 1;
        for (int y = h / 2 - h / 12; y < h / 2 + h / 12; y++) {
            for (int x = w / 4; x < w * 3 / 4; x++) {
                most = Math.max(most, DiscoverTaps.contrast(shot.getPixel(at[0] + x, at[1] + y), ground));
            }
        }
        assertTrue("the chosen number: contrast " + most + " on #" + Integer.toHexString(ground), most >= 3);
    }

    /** A finger put on the wheel's centre, moved down by rows of it (slowly: no fling), and lifted; 0 rows: a few px. */
    private static void drag(View wheel, int rows) {
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f;
        float dy = rows == 0 ? 5 : rows * wheel.getHeight() / 3f; // three rows shown
        long now = android.os.SystemClock.uptimeMillis();
        View window = wheel.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** The view shows the word: visible, with a size, on the screen. */
    private static void assertShows(View view, String word) {
        assertEquals(word, ((TextView) view).getText().toString());
        assertTrue(word + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect()));
    }

    public static void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle();
    }

    public static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The text of the last toast shown (the app's toasts carry it in their own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The last added fragment of the given class in the activity that has a view. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                found = type.cast(f);
            }
        }
        assertNotNull(type.getSimpleName() + " is not shown", found);
        return found;
    }
}
