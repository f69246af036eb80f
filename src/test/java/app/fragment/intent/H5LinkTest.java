/*
 * Sends djplayer links through the splash and consent, then reads the main activity's current
 * fragment after the main looper has idled. A link whose JSON is cut off leaves neither a chart
 * nor a playlist page current. A well-formed playlist link, whose sheet JSON travels as a quoted
 * string under "jsonStr", makes SongListDetailFragment current; its songs and its intro from the
 * loopback backend then show.
 */
package app.fragment.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.rank.RankFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A link from a web page (djplayer://start.dj.example?{cmd, jsonStr}) opened from outside, whose JSON is
 * malformed: the splash takes it and MainActivity opens no chart or playlist page for it. A well-formed link to a
 * sheet of the loopback backend opens the sheet's page, which lists its songs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5LinkTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        // The prefs singleton is cleared so the next test builds it again.
        CommonSettingPrefs.instance = null;
    }

    /**
     * Takes the raw JSON text, so a test can pass text that isn't valid JSON.
     */
    private static AbsFrameworkFragment open(String json) throws Exception {
        Activity splash = StartProgram.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("djplayer://start.dj.example?" + URLEncoder.encode(json, "UTF-8"))));
        Activity main = StartProgram.consentAndFollow(splash);
        // Idles the main looper so pending fragment work has run before the current fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((AbsFrameworkActivity) main).getFragmentManagerBase().getCurrentFragment();
    }

    @Test
    public void aMalformedLinkOpensNothing() throws Exception {
        // The JSON ends after the first member, with no closing brace.
        AbsFrameworkFragment page = open("{\"cmd\":1072002,");
        // The message prints the page that was current, to show what opened instead.
        assertFalse(String.valueOf(page), page instanceof RankFragment || page instanceof SongListDetailFragment);
    }

    @Test
    public void aPlaylistLinkOpensItsSongs() throws Exception {
        String sheet = "{\"listName\":\"慢摇串烧合集\",\"specialID\":\"9102\",\"globalCollectionId\":\"collection_3_69102_9102\"}";
        // quote escapes the sheet's JSON and wraps it in quotes, so "jsonStr" holds a string.
        AbsFrameworkFragment page = open("{\"cmd\":1072001,\"jsonStr\":" + org.json.JSONObject.quote(sheet) + "}");
        assertTrue(String.valueOf(page), page instanceof SongListDetailFragment);
        // The view and the songs arrive after the backend answers, so the test waits for both
        // songs.
        com.zaltatro.dj.business.DiscoverTaps.idleUntil("the sheet's songs", () -> page.getView() != null
                && com.zaltatro.dj.business.DiscoverTaps.text(page.getView(), "心跳慢摇") != null
                && com.zaltatro.dj.business.DiscoverTaps.text(page.getView(), "串烧舞曲") != null);
        // The intro text is the one the loopback backend gives for this sheet.
        assertEquals("DJ小鱼的精选", ((android.widget.TextView) page.getView().findViewById(com.zaltatro.dj.R.id.kg_superior_special_intro)).getText().toString());
    }
}
