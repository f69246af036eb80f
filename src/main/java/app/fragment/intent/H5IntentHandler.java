/*
 * Decodes an H5 command carried after the scheme prefix of a URI. The remainder is url-decoded
 * into a JSON object whose integer cmd selects song sharing, a playlist detail page or the rank
 * page, each fed by the optional nested object parsed from jsonStr. The playlist and rank paths
 * stop quietly unless MainActivity exists and is not destroyed.
 */
package app.fragment.intent;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.widget.FrameworkUtil;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.rank.RankFragment;
import com.zaltatro.dj.main.MainActivity;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.dj.model.CodeMapper;
import f.j.d.push.play.PushMusicHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 内联 URI 处理器。
 *
 * <p>处理三类 H5 传入的 deep link:</p>
 * <ul>
 *   <li>cmd=212 — 歌曲分享</li>
 *   <li>cmd=1072001 — 打开歌单</li>
 *   <li>cmd=1072002 — 打开排行榜</li>
 * </ul>
 */
public class H5IntentHandler {

    /**
     * 处理 H5 内联 URI。
     *
     * @return 始终返回 false
     */
    public static boolean handleUri(Uri uri, IntentResult ctx) {
        String uriStr = uri.toString();
        if (!uriStr.startsWith("djplayer://start.dj.example")) {
            return false;
        }
        // A URI that is exactly the 27-character prefix has nothing after it, and returning here
        // also keeps substring(28) from running past the end.
        if (uriStr.equals("djplayer://start.dj.example")) {
            return false;
        }

        // 跳过 scheme 前缀及其后的一个分隔符
        String subUrl = uriStr.substring(28);
        try {
            // For example, a tail of %7B%22cmd%22%3A1072002%7D decodes to {"cmd":1072002}, which
            // has no jsonStr, so openRank runs with a null item.
            String decodedCmd = URLDecoder.decode(subUrl, "utf-8");
            JSONObject jsonObject = new JSONObject(decodedCmd);
            String cmdStr = jsonObject.optString("cmd");
            if (TextUtils.isEmpty(cmdStr)) {
                return false;
            }

            // optString first checks that cmd is present; getInt also accepts a numeric string,
            // while a non-numeric cmd throws a JSONException and is caught below.
            int cmd = jsonObject.getInt("cmd");
            String itemRaw = jsonObject.optString("jsonStr");
            JSONObject item = null;
            if (!TextUtils.isEmpty(itemRaw)) {
                // The text of jsonStr is parsed as a second JSON object; if that fails, the
                // exception skips every command.
                String jsonStr = jsonObject.getString("jsonStr");
                item = new JSONObject(jsonStr);
            }

            if (cmd == 212) {
                // The statistic is reported before shareSong validates anything, so it also counts
                // requests that end in the error toast or the unsupported-type return.
                StatisticsReporter.report(new AbsFunctionTask(PageEvent.DOG_BARK_START).setFt("SongShare"));
                shareSong(item);
            } else if (cmd == 1072001) {
                /* 歌单 */
                openPlaylist(item);
            } else if (cmd == 1072002) {
                /* 排行榜 */
                openRank(item);
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            // Decode and JSON errors are only printed and never reach the caller.
            e.printStackTrace();
        }
        return false;
    }

    /* ---- 排行榜 ---- */
    public static void openRank(JSONObject itemRaw) {
        // A null item or a missing rankId falls back to 0 before it is mapped to a tab index.
        int rankId = itemRaw != null ? itemRaw.optInt("rankId", 0) : 0;
        int rankIndex = CodeMapper.toIndex(rankId);
        Activity mainActivity = MainActivity.getInstance();
        if (mainActivity == null || mainActivity.isDestroyed()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RANK_TAB_INDEX", rankIndex);
        FrameworkUtil.startFragment(RankFragment.class, bundle);
    }

    /* ---- 歌单 ---- */
    public static void openPlaylist(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String name = jsonObject.optString("listName", "");
        String userID = jsonObject.optString("userID", "");
        String listID = jsonObject.optString("listID", "");
        int ctype = jsonObject.optInt("ctype", 1);
        int isplay = jsonObject.optInt("isplay", 2);
        String specialID = jsonObject.optString("specialID", "");
        String globalId = jsonObject.optString("globalCollectionId", "");
        Playlist playlist = new Playlist();
        playlist.setPlatform(0);
        playlist.setName(name);
        // ctype defaults to 1; only ctype 2 gives list source 2, and any other value gives 1, e.g.
        // ctype 3 gives 1.
        playlist.setListSource(ctype != 2 ? 1 : 2);
        // listID and specialID arrive as strings and are converted with ValueUtils.parseIntOf.
        playlist.setListId(ValueUtils.parseIntOf(listID));
        playlist.setSpecialId(ValueUtils.parseIntOf(specialID));
        playlist.setGlobalCollectionId(globalId);

        // The playlist is built before this check, so it is discarded when no live MainActivity
        // exists.
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity == null || mainActivity.isDestroyed()) {
            return;
        }
        SongListDetailFragment.startFragment(mainActivity.getFragmentStackManager(), "H5拉起", 1, playlist);
    }

    /* ---- 歌曲分享 ---- */
    public static void shareSong(JSONObject itemRaw) {
        if (itemRaw == null) {
            return;
        }

        final String share_subtype = itemRaw.optString("share_subtype", "0");
        // share_subtype 1, compared ignoring case with a default of 0, is refused with a log line
        // only and no toast.
        if ("1".equalsIgnoreCase(share_subtype)) {
            Log.e("H5IntentProcess", "不支持长音频");
            return;
        }

        long album_audio_id = itemRaw.optLong("album_audio_id");
        String hash_alias = itemRaw.optString("hash");
        // Playback needs a positive album_audio_id and a non-empty hash; optLong gives 0 for a
        // missing id, which leads to the error toast.
        if (album_audio_id > 0 && !TextUtils.isEmpty(hash_alias)) {
            PushMusicHelper.playSharedSong(album_audio_id, hash_alias, itemRaw);
        } else {
            ToastUtils.postShortText(KGCommonApplication.getContext(), "分享歌曲参数错误");
        }
    }
}
