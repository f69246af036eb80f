package com.zaltatro.android.priribex.kuqunchat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.framework.service.BackgroundService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.StartProgram;
import app.net.loopback.LoopbackServer;
import app.priribex.common.PririBexChatLauncher;
import app.util3.UserSession;

/**
 * A room asked for from another room (as the room's finish popup does) whose login is refused (the room is full) after
 * the user has left the asking room: the refusal finds no page to speak on, and the app goes on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PririBexRoomEnterTest {

    @After
    public void tearDown() {
        new PririBexChatRoomTest().tearDown();
    }

    @Test
    public void leavingTheRoomBeforeAnotherRoomRefusesTheLoginKeepsTheApp() throws Exception {
        LoopbackServer server = LoopbackServer.start();
        Activity main = StartProgram.consentAndFollow(StartProgram.launchSplash());
        UserData user = UserData.newEmptyInstance();
        user.setUserid(1001L);
        user.setToken(server.data.newToken(server.data.users.get(1001L)));
        user.setNickname(server.data.users.get(1001L).nickName);
        UserSession.INSTANCE.saveUser(user);
        ViewPager tabs = main.findViewById(com.zaltatro.dj.R.id.comm_main_container_viewpager);
        AbsFrameworkFragment home = (AbsFrameworkFragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0);
        PririBexChatLauncher.openChat(home, 7002, 0, "/home");
        assertTrue("the room didn't open", BackgroundService.await(() -> PririBexChatRoomTest.room(main) != null && PririBexChatRoomTest.room(main).getView() != null));

        // the full room's answer comes once the user has left the room that asked for it
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        server.addEndpoint("gateway.musicapp.example/groupmobile/api/v3/member/login_chat", call -> {
            left.await(20, TimeUnit.SECONDS);
            answered.set(true);
            return LoopbackServer.Reply.json(new JSONObject().put("status", 0).put("errcode", 3012)
                    .put("error", "room full").put("data", JSONObject.NULL));
        });
        PririBexChatLauncher.openChat(PririBexChatRoomTest.room(main), 7003, 0, "/room");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back didn't leave the room", BackgroundService.await(() -> PririBexChatRoomTest.room(main) == null));
        left.countDown();
        assertTrue(BackgroundService.await(answered::get));
        for (int i = 0; i < 40; i++) { // the answer is handled on the main thread: a crash shows here
            BackgroundService.pass(50);
            Thread.sleep(25);
        }
        assertFalse("the main page is gone", main.isFinishing());
    }
}
