/*
 * Follows a signed-in user from the settings page's help row into the feedback history, opens one
 * ticket's conversation, and sends a reply after a blank one is refused. Each test has the
 * loopback backend running and the device reporting an internet-capable connection. Afterwards the
 * backend is stopped, the user is signed out and the settings preferences are cleared. waitFor
 * alternates real sleeps with main-looper time while the requests complete.
 */
package com.zaltatro.dj.business.settings.feedback.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.settings.SettingFragment;
import com.zaltatro.dj.business.settings.SettingsPagesTest;
import com.zaltatro.dj.data.repository.DataLoginRepository;
import com.zaltatro.dj.flexowebview.CommonWebActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;
import app.util3.LoginSessionTest;
import app.util3.UserSession;

/**
 * The signed-in user's feedback: the settings page's help row opens the feedback web page, whose
 * bridge opens the feedback history (Robolectric runs no JavaScript: the test starts it as the
 * bridge's openFeedbackList does); the user's tickets from the loopback backend are listed, one
 * opens with its conversation, an empty reply is refused and a typed one is sent and shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
        // the device's connection reaches the internet (the send checks that)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The capabilities are set on the network the manager reports as active, so a check of the
        // active connection sees the internet capability.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        // Signing out here keeps this test's user out of the tests that follow.
        UserSession.INSTANCE.logout();
        CommonSettingPrefs.getInstance().getSharedPreferences().edit().clear().commit();
    }

    @Test
    public void ticketsListedAConversationOpensAndAReplyIsSent() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        // The login against the loopback backend is awaited before the session is marked signed
        // in, so the feedback requests below go out as this user.
        LoginSessionTest.signIn(LoginSessionTest.await(DataLoginRepository.INSTANCE.loginByPwd("djfan", "secret", null, null)));
        SettingFragment settings = SettingsPagesTest.openSettings(main);
        settings.getView().findViewById(R.id.help).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        // Only the web page's intent is checked; that page is never built, because its JavaScript
        // would not run.
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());

        // The history is built directly with a plain intent from the main activity, as the bridge
        // would start it.
        FeedbackListFragment history = Robolectric.buildActivity(FeedbackListFragment.class,
                new Intent(main, FeedbackListFragment.class)).setup().get();
        waitFor(() -> history.feedbackItems.size() == 2);
        assertEquals("希望增加更多电音歌单", history.feedbackItems.get(0).name);
        assertEquals("下载的歌曲找不到了", history.feedbackItems.get(1).name);

        // A null view at position 1 taps the second ticket; the extra must be "501", the id of
        // that ticket.
        history.listView.performItemClick(null, 1, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals("501", open.getStringExtra("EXTRA_FID"));
        FeedbackDetailFragment talk = Robolectric.buildActivity(FeedbackDetailFragment.class, open).setup().get();
        // The conversation's first message is the ticket's own text, the same text listed at index
        // 1 above.
        waitFor(() -> talk.messages.size() == 3);
        assertEquals("下载的歌曲找不到了", talk.messages.get(0).getContent());
        assertEquals("找到了，谢谢", talk.messages.get(2).getContent());

        // A reply of two spaces must be refused as empty, the same as one with no text at all.
        talk.inputEditText.setText("  ");
        talk.findViewById(R.id.button_send).performClick();
        assertEquals("不能发送空的消息", SettingsPagesTest.toast());
        talk.inputEditText.setText("又找不到了");
        talk.findViewById(R.id.button_send).performClick();
        // Waiting on both the fourth message and the cleared input confirms that the send
        // succeeded, not only that the message was added.
        waitFor(() -> talk.messages.size() == 4 && talk.inputEditText.getText().length() == 0);
        assertEquals("又找不到了", talk.messages.get(3).getContent());
        // The adapter count shows that the list view was refreshed as well as the underlying list.
        assertEquals(4, talk.listView.getAdapter().getCount());
    }

    /** Runs the main looper until the condition holds (the requests run on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each a 50 ms real sleep followed by 300 ms of main-looper time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(condition.getAsBoolean());
    }
}
