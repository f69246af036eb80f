/*
 * Opens djplayer links from outside through the splash, accepts consent, and checks the page that
 * MainActivity shows with the loopback backend's data. open builds the link: the command number
 * and the item JSON go into one URL-encoded query. A chart link opens RankFragment on its second
 * chart's newest volume. A playlist link opens SongListDetailFragment with its title and songs,
 * and the 更多 on its bar reads clearly and opens a PlaylistMenu with 分享歌单.
 */
package app.fragment.intent;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.rank.RankFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import app.StartProgram;
import app.dj.playlist.PlaylistMenu;
import app.net.loopback.LoopbackServer;

/**
 * Links from a web page (djplayer://start.dj.example?{cmd, jsonStr}) opened from outside: the splash takes them and,
 * after the consent, MainActivity opens the chart or the playlist that the link names, with the loopback backend's songs;
 * the sheet's 更多 reads on its bar and opens the sheet's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkPagesTest {

    @Before
    public void setUp() {
        // The playlist and chart data come from the loopback server.
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
    }

    private static FragmentActivity open(int cmd, JSONObject item) throws Exception {
        // The item goes in as a string under "jsonStr", not as a nested object.
        String json = new JSONObject().put("cmd", cmd).put("jsonStr", item.toString()).toString();
        Activity splash = StartProgram.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("djplayer://start.dj.example?" + URLEncoder.encode(json, "UTF-8"))));
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(splash);
        // On a first start the taste picker opens over the linked page; going back closes it so
        // the linked page is the one on top.
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start, opened over the linked page
        }
        return main;
    }

    @Test
    public void aChartLinkOpensTheSecondChartsNewestVolume() throws Exception {
        // rankId 33160 is expected to select the second chart.
        FragmentActivity main = open(1072002, new JSONObject().put("rankId", 33160));
        RankFragment rank = shown(main, RankFragment.class);
        // Waits for the chart's songs to arrive before checking the pager and the volume label.
        idleUntil("the second chart's songs", () -> text(rank.getView(), "串烧舞曲") != null);
        // Pager index 1 is the second chart.
        assertEquals(1, ((ViewPager) rank.getView().findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("第12期", ((TextView) rank.getView().findViewById(R.id.rank_staging)).getText().toString());
    }

    @Test
    public void aPlaylistLinkOpensTheSheetWithItsSongs() throws Exception {
        // The fields a playlist link carries; listName becomes the sheet's title.
        FragmentActivity main = open(1072001, new JSONObject().put("listName", "夜店DJ精选").put("userID", "69101")
                .put("listID", "9101").put("specialID", "9101").put("globalCollectionId", "collection_3_69101_9101"));
        SongListDetailFragment sheet = shown(main, SongListDetailFragment.class);
        idleUntil("the sheet's songs", () -> text(sheet.getView(), "串烧舞曲") != null && text(sheet.getView(), "夜色DJ版") != null);
        assertEquals("夜店DJ精选", ((TextView) sheet.getView().findViewById(R.id.kg_superior_special_title)).getText().toString());
        // the title bar's 更多 reads on the bar and, tapped, opens the sheet's menu
        View bar = sheet.getPageScreen().getRootView();
        DiscoverTaps.assertReadable(text(bar, "更多"));
        DiscoverTaps.tap(bar, "更多");
        // The menu is the latest dialog shown after the tap.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof PlaylistMenu && menu.isShowing() && text(menu.getWindow().getDecorView(), "分享歌单") != null);
    }
}
