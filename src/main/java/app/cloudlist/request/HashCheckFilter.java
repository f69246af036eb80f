/*
 * Filters a music list before uploading hashes: songs whose hash type has a check library and
 * which already have a hash for another quality are skipped, and the rest go to MusicHashUploader
 * in one call.
 */
package app.cloudlist.request;

import com.zaltatro.android.common.entity.HashType;
import com.zaltatro.android.common.entity.KGMusic;

import app.music.hash.MusicHashUploader;

import java.util.ArrayList;
import java.util.List;

public class HashCheckFilter {
    /**
     * 跳过已有校验库且有其他音质hash的歌曲，其余提交
     * @param musicList
     */
    public static void uploadMusicHashes(List<KGMusic> musicList) {
        if (musicList != null && musicList.size() > 0) {
            List<KGMusic> brqList = new ArrayList<>();
            for (KGMusic m : musicList) {
                if (HashType.hasCheckLibrary(m.getHashType())
                        && m.hasOrtherQuelityHash()) {
                    continue;
                }
                brqList.add(m);
            }
            // A null, empty or fully filtered list makes no upload.
            if (brqList.size() == 0) return;
            new MusicHashUploader().upload(brqList);
        }
    }
}
