package com.zaltatro.dj.business.operation.share;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeHeadFragment;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import app.StartProgram;
import app.env.CommonEnvManager;
import app.net.loopback.LoopbackServer;
import app.net.loopback.TaskEndpoints;
import app.share.dialog.ShareGridDialog;
import app.storage.ForegroundPrefs;

/**
 * 分享得会员 as a user meets it: the home head's reward card (the loopback backend's top_show share_vip) shows its
 * subtitle and the tasks' lines, and opens the reward page, titled with the card's subtitle. Signed out, the page's
 * share button asks for the login; signed in (there, or before), it opens the share sheet with the card that
 * share_check gave for the user (its link, copied by the sheet's copy-link target), with no crash. The copied link is a
 * completed share: the app reports it (share_callback), the backend records it and grants no membership (billing stays unpaid), and the app shows its not-granted words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardShareTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
        TaskEndpoints.done.clear();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        DiscoverTaps.reset();
        TaskEndpoints.done.clear();
    }

    /** From the main page: the home tab's head, its reward card shown and tapped; the reward page it opened. */
    private static RewardShareFragment rewardPage(FragmentActivity main) throws Exception {
        main.findViewById(R.id.main_home_tab).performClick();
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        HomeHeadFragment head = shown(main, HomeHeadFragment.class);
        idleUntil("the reward card", () -> text(head.getView(), "分享好歌领会员") != null);
        tap(head.getView(), "分享好歌领会员");
        idleUntil("the reward page", () -> find(main, RewardShareFragment.class) != null);
        return shown(main, RewardShareFragment.class);
    }

    /** Shown: visible, with a size, inside the window. */
    private static void assertShown(View view) {
        Rect seen = new Rect();
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen));
    }

    @Test
    public void theCardShowsItsLinesAndOpensTheRewardPage() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        HomeHeadFragment head = shown(main, HomeHeadFragment.class);
        idleUntil("the reward card", () -> text(head.getView(), "分享好歌领会员") != null);
        TextView subtitle = text(head.getView(), "分享好歌领会员");
        TextView lines = head.getView().findViewById(R.id.tv_reward_share_marquee);
        assertShown(subtitle);
        assertShown(lines);
        assertTrue(lines.getText().toString(), lines.getText().toString().startsWith("分享一首DJ好歌给好友")
                && lines.getText().toString().endsWith("每天播放一首DJ歌曲"));
        DiscoverTaps.assertReadable(subtitle);
        DiscoverTaps.assertReadable(lines);

        tap(head.getView(), "分享好歌领会员");
        idleUntil("the reward page", () -> find(main, RewardShareFragment.class) != null);
        RewardShareFragment page = shown(main, RewardShareFragment.class);
        assertShown(page.getView().findViewById(R.id.order_share_btn));
        DiscoverTaps.titleBarLeaves(main, page, "分享好歌领会员");
    }

    @Test
    public void signedOutTheShareButtonAsksForTheLogin() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login page the mine tab opened on its own on a first visit
        }
        RewardShareFragment page = rewardPage(main);
        tap(page.getView(), "分享");
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull("the login page", login);
        assertEquals(MainLoginActivity.class.getName(), login.getComponent().getClassName());
        // signed in there as a user of the loopback's own, back on the reward page: the sheet with that user's card
        LoopbackServer.start().data.addUser(1002L, "newfan", "13800138002", "New Fan");
        SignedInStart.signIn(login, "newfan");
        ShareGridDialog sheet = openedSheet();
        assertFalse("the waiting stays", SignedInStart.waiting());
        sheet.recyclerView.getChildAt(4).performClick(); // copy the link
        idleUntil("the not-granted words", () -> "领取失败".equals(DiscoverTaps.toast()));
        assertEquals(TaskEndpoints.link(1002L), clipboard(main));
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("handleException")); // the app's crash handler
    }

    /** Signed in, the reward page's share button tapped: the share sheet it shows, with its targets laid out. */
    private static ShareGridDialog shareSheet(AbsFrameworkActivity main) throws Exception {
        SignedInStart.signIn(main);
        idleUntil("the share card checked at the sign-in", () -> !ForegroundPrefs.getInstance().getString("share_reward_app_json", "").isEmpty());
        RewardShareFragment page = rewardPage(main);
        tap(page.getView(), "分享");
        return openedSheet();
    }

    /**
     * The share sheet the reward page opened, on top, with its targets laid out. Signed in from its button, the sheet
     * can come before the waiting dialog of the refresh (the result's delivery is queued at the subscription, the
     * waiting's show later), which then shows and closes over it: the top is the last shown dialog still showing.
     */
    private static ShareGridDialog openedSheet() throws Exception {
        Dialog[] top = new Dialog[1];
        idleUntil("the share sheet", () -> {
            top[0] = null;
            ShadowDialog.getShownDialogs().forEach(dialog -> top[0] = dialog.isShowing() ? dialog : top[0]);
            return top[0] instanceof ShareGridDialog;
        });
        ShareGridDialog sheet = (ShareGridDialog) top[0];
        sheet.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.recyclerView.layout(0, 0, 1080, sheet.recyclerView.getMeasuredHeight());
        assertEquals(5, sheet.recyclerView.getChildCount());
        return sheet;
    }

    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null;
    }

    @Test
    public void signedInTheShareButtonOpensTheSheetWithShareChecksCard() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        ShareGridDialog sheet = shareSheet(main);
        sheet.recyclerView.getChildAt(4).performClick(); // copy the link (201)
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the sheet stays", sheet.isShowing());
        assertEquals(TaskEndpoints.link(1001L), clipboard(main));
    }

    @Test
    public void aCompletedShareIsReportedAndGrantsNoMembership() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        ShareGridDialog sheet = shareSheet(main);
        int vipType = LoopbackServer.start().data.users.get(1001L).vipType;
        boolean member = CommonEnvManager.isValidUserType();
        sheet.recyclerView.getChildAt(4).performClick(); // copy the link: a share completed here
        idleUntil("the share reported", () -> !TaskEndpoints.done.isEmpty());
        JSONObject done = TaskEndpoints.done.get(0);
        assertEquals(1001L, done.getLong("userid"));
        assertEquals("share_callback", done.getString("task"));
        idleUntil("the not-granted words", () -> "领取失败".equals(DiscoverTaps.toast()));
        assertEquals(vipType, LoopbackServer.start().data.users.get(1001L).vipType);
        assertEquals(member, CommonEnvManager.isValidUserType());
    }
}
