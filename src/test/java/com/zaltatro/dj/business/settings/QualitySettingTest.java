package com.zaltatro.dj.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.dj.R;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.MimeHomeFragment;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.dj.player.DownloadedSongs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;
import app.norratia.download.QualityDialog;
import app.prefs.music.SettingPrefs;
import f.j.b.v.log.StringUtils2;

/**
 * The settings page as a user reaches it: the started program's mine tab, its settings entry, the
 * quality row, whose rows show their words and the chosen one's tick; the Wi-Fi quality changed to standard lands in SettingPrefs and shows checked when
 * the quality page is opened again. Signed in without membership, the download group's 无损音质 gets the quality fee
 * dialog (the billing stand-in answers unpaid), no waiting stays and the stored quality is kept; a song playing, that
 * row, the page's last, is tapped above the playing bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QualitySettingTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        // the stores keep their preferences across tests: the next start finds no consent, no choice
        CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
        SettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
    }

    @Test
    public void wifiQualityChosenIsStoredAndShownAgain() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        main.findViewById(R.id.main_mine_tab).performClick();
        idle();
        ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
        Fragment mine = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
        assertTrue(String.valueOf(mine), mine instanceof MimeHomeFragment);
        mine.getView().findViewById(R.id.setting2).performClick();
        idle();
        SettingFragment settings = shown(main, SettingFragment.class);
        settings.getView().findViewById(R.id.music_quality_entrance).performClick();
        idle();
        QualitySettingFragment quality = shown(main, QualitySettingFragment.class);
        assertEquals(AudioQuality.QUALITY_HIGHEST.getType(), SettingPrefs.getInstance().getWifiQuality());
        assertEquals(View.VISIBLE, quality.downloadHighCheck.getVisibility());
        // each group's rows show their quality's word, the chosen one its tick
        TextView[] labels = {quality.standardQualityLabel, quality.highQualityLabel, quality.superQualityLabel,
                quality.downloadStandardLabel, quality.downloadHighLabel, quality.downloadSuperLabel};
        for (int i = 0; i < labels.length; i++) {
            int type = (i % 3 == 0 ? AudioQuality.QUALITY_STANDARD : i % 3 == 1 ? AudioQuality.QUALITY_HIGHEST : AudioQuality.QUALITY_SUPER).getType();
            assertEquals(StringUtils2.getQualityName(type), labels[i].getText().toString());
            assertShown(labels[i]);
        }
        assertShown(quality.downloadHighCheck);

        quality.getView().findViewById(R.id.option_bottom_medium).performClick();
        assertEquals(AudioQuality.QUALITY_STANDARD.getType(), SettingPrefs.getInstance().getWifiQuality());

        com.zaltatro.dj.business.DiscoverTaps.titleBarLeaves(main, quality, "试听音质选择");
        settings.getView().findViewById(R.id.music_quality_entrance).performClick();
        idle();
        QualitySettingFragment again = shown(main, QualitySettingFragment.class);
        assertNotSame(quality, again);
        assertEquals(View.VISIBLE, again.downloadStandardCheck.getVisibility());
        assertEquals(View.GONE, again.downloadHighCheck.getVisibility());
    }

    @Test
    public void losslessAsAnUnpaidUserGetsTheQualityFeeDialog() throws Exception {
        SignedInStart.setUp();
        try {
            AbsFrameworkActivity main = SignedInStart.mineTab();
            SignedInStart.signIn(main);
            if (find(main, PersonalPreferenceFragment.class) != null) {
                DownloadedSongs.back(main); // the taste picker of the first start
            }
            DiscoverTaps.playFromFeed(main); // the playing bar shows over the quality page
            main.findViewById(R.id.main_mine_tab).performClick();
            idle();
            ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
            ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView().findViewById(R.id.setting2).performClick();
            idle();
            shown(main, SettingFragment.class).getView().findViewById(R.id.music_quality_entrance).performClick();
            idle();
            QualitySettingFragment quality = shown(main, QualitySettingFragment.class);
            int stored = SettingPrefs.getInstance().getWifiQuality();
            assertShown(quality.downloadSuperLabel);
            View row = quality.downloadSuperLabel;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            assertShown(row);
            DiscoverTaps.assertAboveTheBars(main, row); // scrolled to the page's end, above the playing bar
            row.performClick(); // 无损音质 of the download group
            idleUntil("the quality fee dialog", () -> ShadowDialog.getLatestDialog() instanceof QualityDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            QualityDialog fee = (QualityDialog) ShadowDialog.getLatestDialog();
            assertEquals("会员独享", fee.funIconTitle.getText().toString());
            SignedInStart.assertShown(fee.funIconTitle);
            idleUntil("the waiting closed", () -> !SignedInStart.waiting());
            assertEquals(stored, SettingPrefs.getInstance().getWifiQuality());
            // its close mark shows on the dialog's ground, and tapped it closes the dialog
            View close = fee.findViewById(R.id.kg_music_dialog_close);
            SignedInStart.assertShown(close);
            assertTrue("no close mark", DiscoverTaps.contrast(DiscoverTaps.drawnAt(close, .5f, .5f),
                    DiscoverTaps.drawnAt(close, .02f, .02f)) >= 3);
            close.performClick();
            idleUntil("the fee dialog closed", () -> !fee.isShowing());
        } finally {
            SignedInStart.tearDown();
            DiscoverTaps.reset();
        }
    }

    /** Scrolled to as a user would, the view shows with a size inside the visible page. */
    private static void assertShown(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getGlobalVisibleRect(new Rect()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The last added fragment of the given class in the activity that has a view. */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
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
