package com.zaltatro.android.priribex.kuqunchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.dj.main.MainActivity;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.message.callback.MsgKeys;
import app.message.db.MessageDao;
import app.net.loopback.LoopbackServer;
import app.priribex.common.PririBexChatLauncher;
import app.util.ToastUtils;
import app.util3.UserSession;

/**
 * Group chat rooms opened from the home tab through PririBexChatLauncher (the room's login
 * against the loopback backend's rooms): in each of two rooms a text typed in the input bar and
 * sent shows in the room's message list under the user's name, leaves the input empty and is stored under the group's
 * tag, and the back key leaves the room; no mini bar lies over the room or the main page; a full room refuses the login
 * with a toast that says so. A song plays: the room's input and 发送 lie above the playing bar. The words and names of the
 * user's messages and of a member's (in the first room's history, pulled from the backend's message centre) read on
 * the room, the words below the name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PririBexChatRoomTest {
    private static final int GROUP = 7001;

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        // the settings singleton outlives the test: a later start shows its consent again
        CommonSettingPrefs.getInstance().setProtocolAgreed(false);
        UserSession.INSTANCE.logout();
    }

    @Test
    public void aSentTextShowsInEachRoomAndBackLeavesIt() throws Exception {
        Activity main = StartProgram.consentAndFollow(StartProgram.launchSplash());
        LoopbackServer server = LoopbackServer.start();
        UserData user = UserData.newEmptyInstance();
        user.setUserid(1001L);
        user.setToken(server.data.newToken(server.data.users.get(1001L)));
        user.setNickname(server.data.users.get(1001L).nickName);
        UserSession.INSTANCE.saveUser(user);
        // the message service pulls what the backend holds (realtime channel down): a member's words in the first room
        for (int i = 0; i < 150 && MessageDao.getLatestMsg(1001L, MsgKeys.gfmKey(GROUP)) == null; i++) {
            BackgroundService.pass(1_000);
            Thread.sleep(50);
        }
        com.zaltatro.dj.business.DiscoverTaps.playFromFeed((android.support.v4.app.FragmentActivity) main); // the playing bar shows over the room
        ViewPager tabs = main.findViewById(com.zaltatro.dj.R.id.comm_main_container_viewpager);
        AbsFrameworkFragment home = (AbsFrameworkFragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0);

        for (int group : new int[]{GROUP, GROUP + 1}) {
            PririBexChatLauncher.openChat(home, group, 0, "/home");
            assertTrue("the room didn't open", BackgroundService.await(() -> room(main) != null && room(main).getView() != null));
            PririBexChatFragment room = room(main);
            assertEquals(group, room.getGroupId());
            View send = room.getView().findViewById(R.id.priribex_btn_send);
            room.getView().findViewById(R.id.priribex_chat_input_text).performClick();
            ((EditText) room.getView().findViewById(R.id.priribex_chat_input_edittext)).setText("hello room " + group);
            com.zaltatro.dj.business.DiscoverTaps.assertAboveTheBars(main, send); // tapped on screen, not the bar over it
            send.performClick();

            assertTrue("the room's list doesn't show it", BackgroundService.await(() -> {
                layOut(room.msgList); // Robolectric draws no frames itself: the list's next layout pass
                return shows(room.msgList, "hello room " + group);
            }));
            // the button is a pill (round ends): its word fits between them
            assertTrue("发送 is clipped", send.getWidth() - send.getHeight() >= ((TextView) send).getPaint().measureText("发送"));
            assertTrue("the sent message is not named by its sender", shows(row(room.msgList, "hello room " + group), "DJ Fan"));
            // the room's own messages and (first room) a member's, from its history: words and names read on the room
            for (String words : group == GROUP ? new String[]{"hello room " + group, "Who is spinning tonight?"} : new String[]{"hello room " + group}) {
                View row = row(room.msgList, words);
                assertTrue(words + " is not shown", row != null);
                assertTrue(words + " is not named", shows(row, words.startsWith("hello") ? "DJ Fan" : "Bass Max"));
                TextView text = row.findViewById(R.id.priribex_kg_chat_text), name = row.findViewById(R.id.priribex_textviewName);
                com.zaltatro.dj.business.DiscoverTaps.assertReadable(text);
                com.zaltatro.dj.business.DiscoverTaps.assertReadable(name);
                int[] at = new int[2], nameAt = new int[2];
                text.getLocationInWindow(at);
                name.getLocationInWindow(nameAt);
                assertTrue(words + ": the words lie over the name", at[1] >= nameAt[1] + name.getTotalPaddingTop() + name.getLayout().getHeight());
            }
            assertFalse("the mini bar covers the room", covers(bar(main), room.getView()));
            assertEquals("the input keeps the sent text", "", ((EditText) room.getView().findViewById(R.id.priribex_chat_input_edittext)).getText().toString());
            boolean stored = false;
            for (MsgEntity entity : MessageDao.queryMsgs(MsgKeys.gfmKey(group), 1001L, -1L, 20, true, true, true)) {
                stored |= entity.uid == 1001L && entity.message.contains("hello room " + group);
            }
            assertTrue("not stored", stored);

            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue("back didn't leave the room", BackgroundService.await(() -> room(main) == null));
            assertFalse("the mini bar covers the main page", covers(bar(main), main.findViewById(com.zaltatro.dj.R.id.comm_main_container_viewpager)));
        }

        // a full room refuses the login: nothing opens, the user is told (after an earlier toast of the app's own)
        ToastUtils.showShortToast(main, "已复制");
        int toasts = ShadowToast.shownToastCount();
        PririBexChatLauncher.openChat(home, GROUP + 2, 0, "/home");
        assertTrue(BackgroundService.await(() -> ShadowToast.shownToastCount() > toasts));
        assertNull(room(main));
        assertEquals("座位已满", ShadowToast.getTextOfLatestToast());
    }

    private static View bar(Activity main) {
        return ((MainActivity) main).mainPageController.getLayout().priribexMiniBar;
    }

    /** The view is shown and its bar (its opaque part) lies over the other view on screen. */
    private static boolean covers(View bar, View other) {
        View content = bar.findViewById(R.id.mini_bar_content);
        Rect over = new Rect(), under = new Rect();
        return bar.isShown() && content.getGlobalVisibleRect(over) && other.getGlobalVisibleRect(under) && Rect.intersects(over, under);
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The list's row that shows the text. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static PririBexChatFragment room(Activity main) {
        return (PririBexChatFragment) ((AbsFrameworkActivity) main).getFragmentManagerBase()
                .findFragment(PririBexChatFragment.class);
    }
}
