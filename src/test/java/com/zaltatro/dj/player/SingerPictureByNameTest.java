/*
 * Checks that the playing bar shows the playing song's singer picture when singers are looked up
 * by song name. It reuses SingerPictureTest's setup and undoes only the downloaded-song fixtures.
 * A loopback endpoint answers every name lookup with the first singer and no "album" key. The test
 * then plays the first downloaded song and waits for the bar's bitmap to take the expected colour.
 */
package com.zaltatro.dj.player;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.playbar.KGPlayingBarAvatarImageView;
import com.zaltatro.framework.service.BackgroundService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.net.loopback.AvatarEndpoints;
import app.net.loopback.LoopbackServer;

/**
 * The playing song's singer picture on the playing bar, as SingerPictureTest, with the singers looked up by the song's
 * name (the mix-id lookup off in the remote config) and the reply holding singers but no "album" key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class SingerPictureByNameTest {

    @Before
    public void setUp() {
        // A fresh SingerPictureTest instance runs its setUp, so this class gets the same fixtures
        // without repeating them.
        new SingerPictureTest().setUp();
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
    }

    @Test
    public void theBarShowsTheSingerOfAReplyWithoutAlbums() throws Exception {
        LoopbackServer server = LoopbackServer.start();
        // With the percent at "0", the mix-id lookup named in the class comment is off, leaving
        // the name endpoint registered next as the source of singers.
        server.data.putConfig("listen.switchparam.album_extend_interface_percent", "0");
        // Every call gets the same reply: a one-element array holding an object whose "author"
        // array has the first singer only. The picture URLs join HOST, IMAGES and the singer's id,
        // with "{size}" left in for the client to fill. The file_hash is the singer's colour
        // written in hex.
        server.addEndpoint(AvatarEndpoints.HOST + "/v1/album_author", call -> {
            AvatarEndpoints.Singer s = AvatarEndpoints.singers.get(0);
            String pictures = "http://" + AvatarEndpoints.HOST + AvatarEndpoints.IMAGES + s.id;
            JSONObject author = new JSONObject().put("author_id", s.id).put("author_name", s.name)
                    .put("sizable_avatar", pictures + "avatar_{size}.png")
                    .put("imgs", new JSONObject().put("4", new JSONArray().put(new JSONObject()
                            .put("sizable_portrait", pictures + "portrait_{size}.png")
                            .put("file_hash", Integer.toHexString(s.colour)))));
            return LoopbackServer.Reply.ok(new JSONArray().put(new JSONObject().put("author", new JSONArray().put(author))));
        });
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        KGPlayingBarAvatarImageView bar = page.getActivity().findViewById(R.id.playing_bar_avatar_view);
        // A null bitmap means no picture has loaded yet, so the wait goes on until the centre
        // pixel equals the expected opaque colour.
        assertTrue("no singer picture on the bar", BackgroundService.await(() -> {
            Bitmap shown = bar.getBitmap();
            return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == 0xFF3366CC;
        }));
    }
}
