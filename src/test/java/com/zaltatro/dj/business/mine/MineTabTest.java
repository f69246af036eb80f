package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The mine tab from the start: signed out it shows the code's own "log in" tip; signed in as the loopback user, the
 * user's lists from the playlist services.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class MineTabTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    @Test
    public void signedInTheTabListsTheUsersPlaylists() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(lists).contains("请登录查看收藏的歌单")));

        SignedInStart.signIn(main);
        assertTrue(SignedInStart.texts(main.findViewById(R.id.home_mime_top)).contains("DJ Fan"));
        assertTrue(SignedInStart.texts(lists), BackgroundService.await(() -> SignedInStart.texts(lists).contains("Night Drive")
                && SignedInStart.texts(lists).contains("Club Warmup") && SignedInStart.texts(lists).contains("Sunset House")));
    }
}
