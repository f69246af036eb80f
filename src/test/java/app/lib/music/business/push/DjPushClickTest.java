package app.lib.music.business.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zaltatro.common.useraccount.entity.UserData;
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
import org.robolectric.shadows.ShadowToast;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;
import app.renrovo.web.logic.JsBridge;
import app.util3.UserSession;

/**
 * A push of an H5 page clicked in the notification (the vendor hands the click to DjPushListener):
 * the running MainActivity gets it and opens the page in CommonWebActivity on the pushed URL, and the page's bridge ("external", as the page's script calls it) answers with the
 * signed-in user; a push without content is refused with the code's toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DjPushClickTest {
    private static final String PAGE = "https://activity.example/page/v-151986e1/index.html";

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        CommonSettingPrefs.getInstance().setProtocolAgreed(false);
        UserSession.INSTANCE.logout();
    }

    @Test
    public void anH5PushOpensItsPageWhoseBridgeAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = StartProgram.consentAndFollow(StartProgram.launchSplash());
        UserData user = UserData.newEmptyInstance();
        user.setUserid(1001L);
        user.setToken(LoopbackServer.start().data.newToken(LoopbackServer.start().data.users.get(1001L)));
        UserSession.INSTANCE.saveUser(user);
        shadowOf(app).clearNextStartedActivities();

        KGPushMessage push = new KGPushMessage();
        push.setContent(new JSONObject().put("msgid", "m1").put("message", new JSONObject().put("msg_type", 4)
                .put("pushid", 11).put("alert", "New page").put("msg_data", new JSONObject().put("h5", PAGE))).toString());
        new DjPushListener().onMessageClicked(app, push);
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(main.getClass().getName(), toMain.getComponent().getClassName());
        // MainActivity is singleTask: the host hands the intent to the running one
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, toMain);
        shadowOf(Looper.getMainLooper()).idle();

        Intent toPage = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), toPage.getComponent().getClassName());
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, toPage).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's WebView keeps only the last URL: the page-status call that follows the page's own
        assertEquals(PAGE, page.webFragment.getLaunchArgs().getUrl());
        assertTrue(shadowOf(page.webFragment.webView).getLastLoadedUrl().startsWith("javascript:"));

        JsBridge bridge = (JsBridge) shadowOf(page.webFragment.webView).getJavascriptInterface("external");
        JSONObject userInfo = new JSONObject(bridge.superCall(101));
        assertEquals(1001L, userInfo.getLong("kugouID"));
        assertEquals(1, userInfo.getInt("status"));

        int toasts = ShadowToast.shownToastCount();
        new DjPushListener().onMessageClicked(app, new KGPushMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowToast.shownToastCount() > toasts);
    }
}
