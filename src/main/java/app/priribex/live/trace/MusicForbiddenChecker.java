/*
 * Filters an incoming song list and writes the result into the host player's shared play list and
 * dj list under their static locks, keeping a copy of the last input. checkMusicForbidden returns
 * whether the first entry of the play list now differs from the first entry of the input.
 */
package app.priribex.live.trace;

import android.text.TextUtils;

import com.zaltatro.android.priribex.bean.KGMusicFavWrapper;

import app.priribex.player.PriribexPlayerManager2;
import app.download.quality.ListUtil;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicForbiddenChecker {
    public ArrayList<KGMusicFavWrapper> cachedSongs = new ArrayList<KGMusicFavWrapper>();
    public PriribexPlayerManager2 host;

    public MusicForbiddenChecker(PriribexPlayerManager2 host) {
        this.host = host;
    }

    public boolean checkMusicForbidden(final ArrayList<KGMusicFavWrapper> src, boolean forceReplace) {
        // forceReplace 时，直接刷新，不做版权过滤
        if (forceReplace || !ListUtil.isNotEmpty(src)) {
            if (cachedSongs != null) {
                cachedSongs.clear();
            }

            //更新候播列表
            synchronized (PriribexPlayerManager2.wrapListLock) {
                replaceSongs(host.playList, src);
            }

            // 更新点歌列表
            synchronized (PriribexPlayerManager2.djListLock) {
                replaceSongs(host.djWrapList, src);
            }

            return false;
        }

        ArrayList<KGMusicFavWrapper> target = new ArrayList<KGMusicFavWrapper>();
        for (KGMusicFavWrapper wrapper : src) {
            // Entries with no hash are left out of the filtered list.
            if (TextUtils.isEmpty(wrapper.getHash())) {
                continue;
            }
            // Only entries whose isAvailable returns false get their privilege charge applied and
            // are kept; the others are only logged.
            if (!wrapper.isAvailable()) {
                wrapper.music.applyStanderMusicCharge(wrapper.getPrivilege());
                target.add(wrapper);

                if (LogUtils.isReportEnabled())
                    LogUtils.debug("jdoe_song", "checkMusicForbiddenResult 能播放：" + wrapper.music.getDisplayName());

            } else {
                if (LogUtils.isReportEnabled())
                    LogUtils.info("jdoe_song", "checkMusicForbiddenResult 不能播放：" + wrapper.music.getDisplayName() + " ");
            }
        }

        // The cache receives the full unfiltered input, and the dj list is not touched on this
        // path.
        replaceSongs(cachedSongs, src);
        // 更新候播列表
        synchronized (PriribexPlayerManager2.wrapListLock) {
            replaceSongs(host.playList, target);
        }

        //判断过滤之后的第一首歌曲是否与原列表第一首不同
        boolean isFirstSongChanged = !ListUtil.isNotEmpty(host.playList) || !host.playList.get(0).getHash().equals(src.get(0).getHash());

        return isFirstSongChanged;
    }

    /**
     * Copies target into src in place, so holders of src see the new contents. A null or empty
     * target leaves src untouched, and a null src gets a new local list that the caller never
     * sees.
     */
    public final void replaceSongs(List<KGMusicFavWrapper> src, ArrayList<KGMusicFavWrapper> target) {
        if (!ListUtil.isNotEmpty(target)) {
            return;
        }

        if (src == null) {
            src = new ArrayList<KGMusicFavWrapper>();
        }
        src.clear();
        src.addAll(target);
    }

    public void clearCache() {
        if (ListUtil.isNotEmpty(cachedSongs))
            cachedSongs.clear();
    }
}
