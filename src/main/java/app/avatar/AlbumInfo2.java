/*
 * Returns an album (id, name) pair for a track, preferring the fee album id when it parses to a
 * positive number and otherwise falling back to the regular album id; a null track gives (0,
 * null).
 */
package app.avatar;

import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.util.LogUtils;

public class AlbumInfo2 {

    public static Pair<Integer, String> getAlbumInfo(KGMusicWrapper musicWrapper) {
        int albumId = 0;
        String albumName = null;
        if (null != musicWrapper) {
            // 定义一个变量，用于接收付费专辑Id
            String albumId_price = musicWrapper.getFeeAlbumID();
            //如果付费专辑id存在，且是数字型，获取其数值
            albumName = musicWrapper.getAlbumName();
            // A non-numeric value such as "abc" throws NumberFormatException, which is logged, and
            // albumId stays 0 so the fallback below applies.
            if (!TextUtils.isEmpty(albumId_price)) {
                try {
                    albumId = Integer.parseInt(albumId_price);	//试图将albumId_price转换为整型
                } catch (NumberFormatException e) {
                    LogUtils.handleException(e);
                }
            }
            // This also covers a fee id that parsed to 0 or a negative number, such as "-5". The
            // regular album id is narrowed to int here.
            if (albumId <= 0) {
                albumId = (int) musicWrapper.getAlbumID();
            }
        }

        return new Pair<Integer, String>(albumId, albumName);
    }

    /**
     * Follows the same rules as the wrapper overload, but reads the song's fee album id and album
     * id.
     */
    public static Pair<Integer, String> getAlbumInfo(KGSong song) {
        int id = 0;
        String name = null;
        if (song != null) {
            String id_price = song.getFeeAlbumId();	//获取歌曲的付费专辑Id
            name = song.getAlbumName();	//获取歌曲的专辑名称。
            if (!TextUtils.isEmpty(id_price)) {
                try {
                    id = Integer.parseInt(id_price);    //试图将id_price转换为整型
                } catch (NumberFormatException e) {
                    LogUtils.handleException(e);
                }
            }
            if (id <= 0) {
                id = song.getAlbumId();
            }
        }
        return new Pair<Integer, String>(id, name);
    }

    /**
     * If getCurrentWrapper returns null, the result is (0, null).
     */
    public static Pair<Integer, String> getCurrentAlbumInfo() {
        KGMusicWrapper currentWrapper = PlaybackServiceUtil.getCurrentWrapper();	//正在播放的歌曲
        return getAlbumInfo(currentWrapper);
    }

}
