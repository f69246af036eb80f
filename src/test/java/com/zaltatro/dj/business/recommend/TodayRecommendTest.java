package com.zaltatro.dj.business.recommend;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeHeadFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.StartProgram;
import app.typeface.TypefaceHolder;
import app.net.loopback.LoopbackServer;

/**
 * Today's picks as a user reaches them: the home head's "今日推荐" card opens the page, which lists
 * the day's songs of the loopback backend under the day's title, with their count, each row with its time as m:ss
 * and its lines whole, the bar's title readable on its ground (320x470, a song of the feed playing).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TodayRecommendTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void todayCardListsTheDaysSongs() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        DiscoverTaps.playFromFeed(main);
        HomeHeadFragment head = shown(main, HomeHeadFragment.class);
        idleUntil("the today card", () -> {
            android.support.v7.widget.RecyclerView cards = head.getView().findViewById(R.id.recommend_rank_info_list);
            if (cards != null && cards.getAdapter() != null) {
                cards.scrollToPosition(cards.getAdapter().getItemCount() - 1); // the user drags the head's cards to their end
            }
            return text(head.getView(), "今日推荐") != null;
        });
        // the card's date in the display font (assets/fonts/Akrobat-Black.otf)
        assertNotNull(TypefaceHolder.getInstance().getTypeface());
        assertSame(TypefaceHolder.getInstance().getTypeface(), ((TextView) head.getView().findViewById(R.id.recommend_date)).getTypeface());
        tap(head.getView(), "今日推荐");

        TodayRecommendFragment today = shown(main, TodayRecommendFragment.class);
        idleUntil("the day's songs", () -> text(today.getView(), "串烧舞曲") != null);
        assertEquals("根据你的口味每日更新", ((TextView) today.getView().findViewById(R.id.today_recommend_subtitle)).getText().toString());
        assertEquals("共3首", ((TextView) today.getView().findViewById(R.id.tv_song_list_count)).getText().toString());
        // the bar over the page: its title's colour reads on the ground drawn behind it, its close button shows there
        View back = today.getPageScreen().getRootView().findViewById(com.zaltatro.page.R.id.common_tool_bar_btn_back);
        int ground = DiscoverTaps.drawnAt((View) back.getParent(), .98f, .5f);
        TextView title = ((View) back.getParent()).findViewById(com.zaltatro.page.R.id.tool_bar_title);
        assertTrue(DiscoverTaps.contrast(title.getCurrentTextColor(), ground) >= 4.5 && DiscoverTaps.drawnAt(back, .5f, .5f) != ground);
        // each row's time as m:ss (215, 198 and 240 s), shown on the page and not under the playing bar
        Rect bar = new Rect();
        boolean barShown = main.findViewById(R.id.comm_playing_bar).getGlobalVisibleRect(bar);
        for (String time : new String[]{"03:35", "03:18", "04:00"}) {
            TextView shown = text(today.getView(), time);
            Rect at = new Rect();
            assertTrue(time + " not shown", shown != null && shown.getWidth() > 0 && shown.getGlobalVisibleRect(at)
                    && !(barShown && Rect.intersects(bar, at)));
            // each line of the row (title, singer, 今日为你推荐 ...) shown whole inside its row and the window
            ViewGroup row = (ViewGroup) shown.getParent();
            assertNotNull("no 今日为你推荐 in the row", text(row, "今日为你推荐"));
            assertRowLinesWhole(row, row);
        }
    }

    private static void assertRowLinesWhole(ViewGroup row, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                assertRowLinesWhole(row, (ViewGroup) child);
            } else if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                TextView line = (TextView) child;
                int[] at = new int[2], rowAt = new int[2];
                line.getLocationInWindow(at);
                row.getLocationInWindow(rowAt);
                Rect seen = new Rect();
                assertTrue(line.getText() + " not shown whole", line.isShown() && line.getLayout() != null
                        && line.getHeight() >= line.getLayout().getHeight() + line.getCompoundPaddingTop() + line.getCompoundPaddingBottom()
                        && at[1] >= rowAt[1] && at[1] + line.getHeight() <= rowAt[1] + row.getHeight()
                        && line.getGlobalVisibleRect(seen) && seen.height() == line.getHeight());
            }
        }
    }
}
