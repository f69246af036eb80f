/*
 * Drives the search page of the whole app, started by StartProgram, against the loopback backend,
 * with every MediaPlayer source reported as a one-minute clip so that tapped songs can reach the
 * playing state. The first test submits an empty query, then two keywords, and checks that each
 * result set replaces the last. It then fills the history to ten keywords to bring up its fold
 * button, compares drawn colours folded and open, and clears the history through the confirm
 * dialog. The second test queues a sheet's songs by playing one, then plays a found song that is
 * not in the queue and one that is, and reads the queue in between.
 */
package com.zaltatro.dj.business.search.fragment;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static com.zaltatro.dj.business.DiscoverTaps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeFragment;
import com.zaltatro.dj.business.home.RecommendSongListFragment;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.dj.ui.widget.ExpandFlowLayout;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.StartProgram;
import app.net.loopback.LoopbackServer;
import com.zaltatro.dj.util.MMKVUtil;

/**
 * Search as a user runs it from the home's search bar: an empty query gets the code's toast; two
 * queries find their songs and sheets on the loopback backend; both keywords show in the history; with ten, its
 * fold button shows on its ground and is drawn otherwise once the history is open; the clear button and its dialog
 * empty it. With a sheet's songs queued, a found song of the queue and one not in
 * it, tapped, play (free, as elsewhere); the one not in it is inserted, the queued songs kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchPageTest {

    @Before
    public void setUp() {
        // The server is started before the app launches, so the startup requests already reach it.
        LoopbackServer.start();
        // Every source is given a duration of 60000 ms and no preparation delay, so prepare
        // finishes at once and playback can begin.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void tearDown() {
        // The history is stored under SEARCH_HISTORY and is emptied here. Otherwise the next test
        // would start with this test's ten keywords, and its first idle checks would see old
        // entries.
        DiscoverTaps.reset();
        MMKVUtil.INSTANCE.put("SEARCH_HISTORY", "");
    }

    @Test
    public void twoQueriesFindSongsAndSheetsAndTheHistoryClears() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        // The taste picker only appears on the first start in the process; backing out of it
        // leaves HomeFragment on top.
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        shown(main, HomeFragment.class).getView().findViewById(R.id.dj_bar_search).performClick();
        idleUntil("the search page", () -> find(main, SearchFragment.class) != null);
        SearchFragment search = shown(main, SearchFragment.class);
        EditText edit = search.getView().findViewById(R.id.search_edit);
        // The edit is still empty here, so this submits an empty query.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", toast());

        query(edit, "DJ阿福");
        idleUntil("the songs and sheets of DJ阿福", () -> text(search.getView(), "串烧舞曲") != null
                && text(search.getView(), "夜色DJ版") != null && text(search.getView(), "夜店DJ精选") != null);
        query(edit, "慢摇");
        // The null check on 夜色DJ版 proves that the second query's results replaced the first
        // query's results rather than being appended to them.
        idleUntil("the song and sheet of 慢摇", () -> text(search.getView(), "心跳慢摇") != null
                && text(search.getView(), "慢摇串烧合集") != null && text(search.getView(), "夜色DJ版") == null);

        // Emptying the text brings the history back in place of the results, and both earlier
        // keywords must be listed there.
        edit.setText("");
        idleUntil("the history", () -> text(search.getView(), "DJ阿福") != null && text(search.getView(), "慢摇") != null);
        // These eight keywords, together with the two before them, make ten.
        for (String keyword : new String[] {"夜店串烧", "慢摇电台", "车载嗨曲", "舞曲大全", "重低音", "电音派对", "酒吧串烧", "抖音热歌"}) {
            query(edit, keyword);
        }
        // The history page is waited on through its newest keyword, 抖音热歌, so the check passes only
        // once all ten keywords are loaded.
        edit.setText(""); // ten keywords: more than the two lines the history shows folded
        idleUntil("the ten keywords", () -> find(main, SearchHistoryFragment.class) != null
                && text(find(main, SearchHistoryFragment.class).getView(), "抖音热歌") != null);
        View history = shown(main, SearchHistoryFragment.class).getView();
        ExpandFlowLayout flow = history.findViewById(R.id.kg_search_flowlayout);
        // expandView only exists and shows once the keywords overflow the folded layout.
        idleUntil("the fold button", () -> flow.expandView != null && flow.expandView.isShown());
        View fold = ((ViewGroup) flow.expandView).getChildAt(0);
        // A y fraction of 1/height samples about one pixel below the top edge (for example 1/40 on
        // a 40-pixel view), taken as the ground behind the button.
        int ground = DiscoverTaps.drawnAt(flow.expandView, .5f, 1f / flow.expandView.getHeight());
        int folded = DiscoverTaps.drawnAt(fold, .5f, .5f);
        // The button must be folded and reach a contrast of at least 3 against that ground.
        assertTrue("the folded history's button #" + Integer.toHexString(folded) + " on #" + Integer.toHexString(ground),
                !flow.isExpanded() && DiscoverTaps.contrast(folded, ground) >= 3);
        fold.performClick();
        idleUntil("the history open", () -> flow.isExpanded() && text(history, "DJ阿福") != null);
        int open = DiscoverTaps.drawnAt(fold, .5f, .5f);
        // Once open, the button must still reach a contrast of 3 on the same ground, and it must
        // be drawn in a different colour than when folded.
        assertTrue("the open history's button #" + Integer.toHexString(open) + " on #" + Integer.toHexString(ground),
                DiscoverTaps.contrast(open, ground) >= 3 && open != folded);
        // The delete button opens a confirm dialog; getLatestDialog returns that dialog, and
        // positiveBtn confirms the clear.
        history.findViewById(R.id.ids_pager_search_history_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveBtn).performClick();
        idleUntil("the history cleared", () -> text(history, "DJ阿福") == null);
        // Checking the stored value proves that the clear reached storage and not only the view.
        assertEquals("", MMKVUtil.INSTANCE.getString("SEARCH_HISTORY", ""));
    }

    @Test
    public void foundSongsPlayWithASheetsSongsQueued() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        idleUntil("the feed's sheet", () -> find(main, RecommendSongListFragment.class) != null
                && text(find(main, RecommendSongListFragment.class).getView(), "夜店DJ精选") != null);
        // The sheet card on the home feed opens the sheet's detail page.
        tap(shown(main, RecommendSongListFragment.class).getView(), "夜店DJ精选");
        idleUntil("the sheet's songs", () -> find(main, SongListDetailFragment.class) != null
                && text(find(main, SongListDetailFragment.class).getView(), "串烧舞曲") != null);
        DiscoverTaps.assertReadable(text(shown(main, SongListDetailFragment.class).getView(), "串烧舞曲"));
        // Playing a song from the sheet queues the sheet's songs; the queue check below relies on
        // 夜色DJ版 being among them.
        tap(shown(main, SongListDetailFragment.class).getView(), "串烧舞曲");
        idleUntil("the sheet's song playing", () -> PlaybackServiceUtil.isPlayingNow()
                && ((TextView) main.findViewById(R.id.playing_bar_title_view)).getText().toString().contains("串烧舞曲"));
        // Going back returns to the home, where the search bar can be reached.
        back(main);

        shown(main, HomeFragment.class).getView().findViewById(R.id.dj_bar_search).performClick();
        idleUntil("the search page", () -> find(main, SearchFragment.class) != null);
        SearchFragment search = shown(main, SearchFragment.class);
        query(search.getView().findViewById(R.id.search_edit), "慢摇");
        idleUntil("the found song", () -> text(search.getView(), "心跳慢摇") != null);
        DiscoverTaps.assertReadable(text(search.getView(), "心跳慢摇"));
        tap(search.getView(), "心跳慢摇"); // not queued: inserted after the playing song, the queue's last
        idleUntil("the found song playing", () -> PlaybackServiceUtil.isPlayingNow()
                && ((TextView) main.findViewById(R.id.playing_bar_title_view)).getText().toString().contains("心跳慢摇"));
        // The names are joined with '|' so that a failed assertion prints the whole queue.
        StringBuilder queue = new StringBuilder();
        for (KGMusicWrapper queued : PlaybackServiceUtil.getQueueAll()) {
            queue.append(queued.getDisplayName()).append('|');
        }
        // The queue must hold both of the sheet's songs and the inserted song, which shows the
        // insert kept the queue.
        assertTrue("the queued songs replaced: " + queue, queue.toString().contains("串烧舞曲")
                && queue.toString().contains("夜色DJ版") && queue.toString().contains("心跳慢摇"));
        query(search.getView().findViewById(R.id.search_edit), "DJ阿福");
        idleUntil("the found songs", () -> text(search.getView(), "夜色DJ版") != null);
        tap(search.getView(), "夜色DJ版"); // queued already: played from the queue
        idleUntil("the queued song playing", () -> PlaybackServiceUtil.isPlayingNow()
                && ((TextView) main.findViewById(R.id.playing_bar_title_view)).getText().toString().contains("夜色DJ版"));
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void query(EditText edit, String keyword) {
        // Calling onEditorAction with IME_ACTION_SEARCH runs the edit's action listener, as the
        // keyboard's search key would.
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
