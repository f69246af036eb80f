package app.fragment.intent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.sdk.external.base.push.service.KGPushMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.StartProgram;
import app.lib.music.business.push.DjPushListener;
import app.net.loopback.LoopbackServer;

/**
 * Pushes of the kinds the app routes besides H5, clicked in the notification (the vendor hands the click to
 * DjPushListener): the running MainActivity gets each and opens its page; a radio push's channel plays from the radio
 * service's songs of that channel (the playing bar shows its first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushPagesTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
    }

    /** Starts the program and clicks a push of the type with its data; the main activity it went to. */
    private static Activity click(int type, JSONObject data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = StartProgram.consentAndFollow(StartProgram.launchSplash());
        shadowOf(app).clearNextStartedActivities();
        KGPushMessage push = new KGPushMessage();
        push.setContent(new JSONObject().put("msgid", "m" + type).put("message", new JSONObject().put("msg_type", type)
                .put("pushid", 20 + type).put("alert", "Listen now").put("msg_data", data)).toString());
        new DjPushListener().onMessageClicked(app, push);
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(main.getClass().getName(), toMain.getComponent().getClassName());
        // MainActivity is singleTask: the host hands the intent to the running one
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, toMain);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void aRadioPushOpensTheRadioTab() throws Exception {
        Activity main = click(2, new JSONObject().put("fmtype", 1).put("fmid", "302").put("classid", "1"));
        DiscoverTaps.idleUntil("the radio tab", () ->
                ((ViewPager) main.findViewById(R.id.comm_main_container_viewpager)).getCurrentItem() == 1);
        TextView title = main.findViewById(R.id.playing_bar_title_view);
        DiscoverTaps.idleUntil("the channel's first song in the playing bar", () -> title.isShown()
                && title.getGlobalVisibleRect(new Rect()) && title.getText().toString().contains("串烧舞曲"));
        assertEquals(302, PlaybackServiceUtil.getPlaybackIndex());
    }

    @Test
    public void aSongListPushOpensTheSheet() throws Exception {
        Activity main = click(1, new JSONObject().put("collection_id", "collection_3_69102_9102").put("collection_name", "慢摇串烧合集"));
        DiscoverTaps.idleUntil("the sheet page", () -> DiscoverTaps.find((FragmentActivity) main, SongListDetailFragment.class) != null);
        View sheet = DiscoverTaps.find((FragmentActivity) main, SongListDetailFragment.class).getView();
        assertEquals("慢摇串烧合集", ((TextView) sheet.findViewById(R.id.kg_superior_special_title)).getText().toString());
    }
}
