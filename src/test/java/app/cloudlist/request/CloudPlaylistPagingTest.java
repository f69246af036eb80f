/*
 * Checks that CloudPlaylistResult parses a list answer through GsonUtil.gson, and that
 * PagedPlaylistLoader.fetchPlaylists requests a list page by page and gathers every page result.
 * FakeLoader overrides buildRequest to answer from memory and records each page number it is asked
 * for, so the tests can count requests and make one page fail. The result is read with
 * toBlocking().single(), so fetchPlaylists emits one list holding all page results.
 */
package app.cloudlist.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cloud.bean.CloudPlaylistResult;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.util.GsonUtil;

import f.j.d.net.bean.DataHttpInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The cloud playlist list: a server page parsed the way the list API answers, and the paged loading of a whole
 * list type.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaylistPagingTest {

    /** Serves pages of a list of {@code total} playlists; page {@code failing} answers status 0. */
    static class FakeLoader extends PagedPlaylistLoader {
        /**
         * The number of playlists the fake list holds. Pages beyond it come back with an empty
         * info array.
         */
        final int total;
        /**
         * The page answered with status 0 and error code 20001. A value of -1 makes no page fail.
         */
        final int failing;
        /**
         * Page numbers in the order buildRequest received them.
         */
        final List<Integer> requested = new ArrayList<>();

        FakeLoader(int total, int failing) {
            super(0);
            this.total = total;
            this.failing = failing;
        }

        @Override
        public Observable<DataHttpInfo<CloudPlaylistResult>> buildRequest(int page, int pageSize) {
            requested.add(page);
            StringBuilder info = new StringBuilder();
            // Pages are 1-based. Page p covers indexes (p-1)*pageSize up to, but not including,
            // min(total, p*pageSize), and each playlist is numbered index+1. The check that page 3
            // starts with "list 61" therefore holds only when PAGE_SIZE is 30.
            for (int i = (page - 1) * pageSize; i < Math.min(total, page * pageSize); i++) {
                info.append(info.length() == 0 ? "" : ",")
                        .append("{\"listid\":").append(i + 1).append(",\"name\":\"list ").append(i + 1)
                        .append("\",\"count\":3,\"type\":0,\"global_collection_id\":\"gc_").append(i + 1).append("\"}");
            }
            // The failing page still carries data; only status and error_code change. The loader
            // must report it as a failed page rather than drop it.
            String json = "{\"status\":" + (page == failing ? 0 : 1) + ",\"error_code\":" + (page == failing ? 20001 : 0)
                    + ",\"data\":{\"total_ver\":7,\"list_count\":" + total + ",\"userid\":42,\"info\":[" + info + "]}}";
            DataHttpInfo<CloudPlaylistResult> answer = GsonUtil.gson.fromJson(json,
                    new TypeToken<DataHttpInfo<CloudPlaylistResult>>() { }.getType());
            return Observable.just(answer);
        }
    }

    @Test
    public void listAnswerIsReadThroughThePlaylistParser() {
        CloudPlaylistResult result = GsonUtil.gson.fromJson("{\"total_ver\":3,\"list_count\":2,\"userid\":9,\"info\":["
                + "{\"listid\":11,\"list_ver\":4,\"name\":\"我喜欢\",\"count\":5,\"type\":0,\"platform\":2,"
                + "\"global_collection_id\":\"collection_3_9_11_0\",\"flexible_cover\":\"http://img.example/c.jpg\"},"
                + "{\"listid\":12,\"name\":\"空歌单\",\"count\":0}]}", CloudPlaylistResult.class);

        assertEquals(2, result.listCount);
        assertEquals(2, result.playlists.size());
        DJCloudPlaylist first = result.playlists.get(0);
        assertEquals(11L, first.listid);
        assertEquals(4, first.list_ver);
        assertEquals("我喜欢", first.name);
        assertEquals(2, first.platform);
        assertEquals("collection_3_9_11_0", first.global_collection_id);
        // flexible_cover becomes the list icon path when the entry is converted to a playlist.
        assertEquals("http://img.example/c.jpg", first.transform2Playlist().getListIconPath());
        // The second entry has count 0, which isEmpty reports as an empty list.
        assertTrue(result.playlists.get(1).isEmpty());
    }

    @Test
    public void wholeListIsLoadedPageByPage() {
        // Two full pages plus 5 leave a partial third page, so three requests and three results
        // are expected. The -1 means no page fails.
        FakeLoader loader = new FakeLoader(PagedPlaylistLoader.PAGE_SIZE * 2 + 5, -1);

        // With -1 instead of a cached count, the pages loaded follow the list_count the fake
        // reports, PAGE_SIZE*2+5 here.
        List<PlaylistPageResult> pages = loader.fetchPlaylists(-1).toBlocking().single();

        assertEquals(3, pages.size());
        assertEquals(3, loader.requested.size());
        int playlists = 0;
        for (PlaylistPageResult page : pages) {
            assertTrue(page.getSuccess());
            playlists += page.getData().playlists.size();
        }
        assertEquals(PagedPlaylistLoader.PAGE_SIZE * 2 + 5, playlists);
        assertEquals("list 61", pages.get(2).getData().playlists.get(0).name);
    }

    @Test
    public void cachedCountLoadsJustItsPagesAndAFailedPageStaysInTheResult() {
        // The server claims 100 playlists and fails page 2.
        FakeLoader loader = new FakeLoader(100, 2);

        // A cached count of PAGE_SIZE + 1 needs exactly two pages, so only two are loaded even
        // though the server reports 100. The failure on page 2 stays in the result with its error
        // code.
        List<PlaylistPageResult> pages = loader.fetchPlaylists(PagedPlaylistLoader.PAGE_SIZE + 1).toBlocking().single();

        assertEquals(2, pages.size());
        assertTrue(pages.get(0).getSuccess());
        assertFalse(pages.get(1).getSuccess());
        assertEquals(20001, pages.get(1).getErrorCode());
    }
}
