package app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ipc.local.push.MessagePushManager;
import app.message.db.MessageDao;

/**
 * The messages the loopback backend holds for the user: the main screen starts the message service, whose
 * realtime channel can't connect, so it falls back to pulling (/v3/sync/pull, page by page); after the sign-in the
 * three messages are stored by the message service and counted unread (no page of the program lists them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagePullTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    @Test
    public void theHeldMessagesArriveAndCountUnread() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        String[] tags = {"system"};
        // the realtime channel retries its address for a while (15 s apart) before it falls back to pulling
        for (int i = 0; i < 150 && MessagePushManager.pushMessages(1001L, tags, true, false) != 3; i++) {
            BackgroundService.pass(1_000);
            Thread.sleep(50);
        }
        assertEquals(3, MessagePushManager.pushMessages(1001L, tags, true, false));
        MsgEntity latest = MessageDao.getLatestMsg(1001L, "system");
        assertTrue(latest.message, latest.message.contains("Night Club Mix is live now"));
    }
}
