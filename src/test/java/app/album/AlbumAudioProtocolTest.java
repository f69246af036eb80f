/*
 * Tests AlbumAudioProtocol.queryAlbumAudios against the loopback server. setUp seeds
 * AlbumAudioEndpoints.records with two album-audio records, and each test builds SongQuery objects
 * through query, then reads the returned AlbumAudioEntity list. The records list is a static field
 * shared across tests, so setUp and tearDown both clear it and start or stop the server around
 * each test.
 */
package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.android.mymusic.model.AlbumAudioEntity;
import com.zaltatro.common.base.KGCommonApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net.loopback.AlbumAudioEndpoints;
import app.net.loopback.LoopbackServer;

/** The song tags' query (SongTagLoader.fetchTags): album-audio records by hash or mix id. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAudioProtocolTest {

    @Before
    public void setUp() throws Exception {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        LoopbackServer.start();
        AlbumAudioEndpoints.records.clear();
        // Record 501 (hash AAA, album 7) carries one tag under audio_info, id "42" named "DJ".
        // Record 502 (hash BBB, album 8) has no audio_info at all.
        AlbumAudioEndpoints.records.add(new JSONObject().put("album_audio_id", 501).put("hash", "AAA").put("album_id", 7)
                .put("audio_info", new JSONObject().put("tags", new JSONArray()
                        .put(new JSONObject().put("tag_id", "42").put("tag_name", "DJ")))));
        AlbumAudioEndpoints.records.add(new JSONObject().put("album_audio_id", 502).put("hash", "BBB").put("album_id", 8));
    }

    @After
    public void tearDown() {
        AlbumAudioEndpoints.records.clear();
        LoopbackServer.stop();
    }

    private static AlbumAudioProtocol.SongQuery query(String hash, long mixId) {
        AlbumAudioProtocol.SongQuery query = new AlbumAudioProtocol.SongQuery();
        query.hash = hash;
        query.mixId = mixId;
        return query;
    }

    @Test
    public void songsComeBackWithTheirTagsAndOnlyTheFieldsAsked() {
        List<AlbumAudioProtocol.SongQuery> queries = new ArrayList<>();
        // Three lookups are made. Lowercase "aaa" is expected to match hash AAA, and an empty hash
        // with mix id 502 to match by id. "CCC" matches no record, so two results come back.
        queries.add(query("aaa", 0));
        queries.add(query("", 502));
        queries.add(query("CCC", 0));
        HashMap<String, Object> params = new HashMap<>();
        // Only album_audio_id and audio_info are asked for, which is why album_id reads back as 0
        // below even though record 501 holds 7.
        params.put("fields", "album_audio_id,audio_info");

        List<AlbumAudioEntity> found = new AlbumAudioProtocol().queryAlbumAudios(params, queries, true);

        assertEquals(2, found.size());
        assertEquals(501, found.get(0).getAlbumAudioId());
        assertEquals("DJ", found.get(0).getAudioInfo().getTags().get(0).getTagName());
        assertEquals("42", found.get(0).getAudioInfo().getTags().get(0).getTagId());
        assertEquals(0, found.get(0).getAlbumId());
        assertEquals(502, found.get(1).getAlbumAudioId());
        // Record 502 has no audio_info, so its entity is expected to keep a null one rather than
        // an empty object.
        assertNull(found.get(1).getAudioInfo());
    }

    @Test
    public void anUnreachableServerGivesNoRecord() {
        // The server is stopped before the call so the request cannot be answered. The protocol is
        // expected to return an empty list, not null or an exception.
        LoopbackServer.stop();
        List<AlbumAudioProtocol.SongQuery> queries = new ArrayList<>();
        queries.add(query("AAA", 0));
        assertTrue(new AlbumAudioProtocol().queryAlbumAudios(new HashMap<String, Object>(), queries, true).isEmpty());
    }
}
