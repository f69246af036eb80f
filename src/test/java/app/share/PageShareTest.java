/*
 * Starts the program through the consent flow, hands a pushed web link to the main screen, builds
 * the web page the main screen then starts, and calls that page's JavaScript bridge share command
 * directly. The share grid found among the shown dialogs is measured and laid out by hand so its
 * five items exist. A tap on the second item must then raise at least one new toast.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.zaltatro.sdk.external.base.push.service.KGPushMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;
import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.lib.music.business.push.DjPushListener;
import app.net.loopback.LoopbackServer;
import app.renrovo.web.logic.JsBridge;
import app.share.dialog.ShareGridDialog;
import app.share.model.ShareChannel;

/**
 * Sharing from a web page (opened by a pushed link): the page's share call (bridge command 115) shows the
 * share grid with its five targets; WeChat, tapped, reaches the WeChat SDK, which finds no WeChat on the
 * device, and the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageShareTest {

    @Before
    public void setUp() {
        // The loopback backend answers the program's requests during the start and the page load;
        // tearDown stops it and clears the protocol-agreed flag.
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        CommonSettingPrefs.getInstance().setProtocolAgreed(false);
    }

    @Test
    public void thePagesShareShowsTheTargetsAndWeChatIsNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = StartProgram.consentAndFollow(StartProgram.launchSplash());
        // Drops the activities started during launch, so the next two getNextStartedActivity calls
        // return the push's intent and then the web page's.
        shadowOf(app).clearNextStartedActivities();
        KGPushMessage push = new KGPushMessage();
        push.setContent(new JSONObject().put("message", new JSONObject().put("msg_type", 4)
                .put("msg_data", new JSONObject().put("h5", "https://activity.example/share/v-e76c1348/index.html#/"))).toString());
        new DjPushListener().onMessageClicked(app, push);
        // Hands the intent started by the push click to the already running main screen as a new
        // intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The bridge is the object the web view registered under the name "external"; calling
        // superCall on it runs the command without any page script.
        JsBridge bridge = (JsBridge) shadowOf(page.webFragment.webView).getJavascriptInterface("external");
        // The linkUrl value is passed percent-encoded.
        bridge.superCall(115, new JSONObject().put("type", "3").put("shareData", new JSONObject()
                .put("title", "Night Club Mix").put("content", "Live now").put("linkUrl", "https%3A%2F%2Factivity.example%2Froom")).toString());
        shadowOf(Looper.getMainLooper()).idle();

        // Keeps the last ShareGridDialog that is still showing and stays null if there is none; in
        // that case the assertion's message lists every shown dialog.
        ShareGridDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof ShareGridDialog && shown.isShowing() ? (ShareGridDialog) shown : dialog;
        }
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), dialog != null);
        RecyclerView grid = dialog.recyclerView;
        // Without a measure and a layout the RecyclerView creates no item views and getChildCount
        // would be 0; the width is fixed at 1080 and the height is capped at 1920.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals(5, grid.getChildCount());
        assertTrue(grid.getChildAt(1).getHeight() > 0);

        // Baseline count, so only toasts raised after this point are counted.
        int toasts = ShadowToast.shownToastCount();
        grid.getChildAt(1).performClick(); // WeChat friends (101)
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no WeChat-missing toast", ShadowToast.shownToastCount() > toasts);
    }
}
