/*
 * Converts a music entry into a file record and filters file lists by class id. With a non-empty
 * name, toKGFileWithClimax looks up stored files by the music's hash and mix id and matches one by
 * file hash; if none matches, it builds a standard-quality record with class id 21 and that hash.
 * It then copies playback fields from the music. When climax URL info is present, that info
 * overrides the URL, hash, duration, size, extension and bitrate.
 */
package app.player.lyric;

import android.text.TextUtils;

import app.album.classification.DjFileStore;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.climax.selectsong.entity.AudioClimaxExtraInfo;
import com.zaltatro.common.player.climax.selectsong.entity.AudioClimaxUrlInfo;

import java.util.Iterator;
import java.util.List;

public class MusicFileUtils {
    public static void removeDjFiles(List<KGFile> files) {
        // A null or empty list is returned untouched.
        if (files == null || files.size() == 0) return;
        try {
            Iterator<KGFile> iterator = files.iterator();
            while (iterator.hasNext()) {
                KGFile file = iterator.next();
                // Removes entries through the iterator, so the caller's own list changes; class id
                // 21 is also the id toKGFileWithClimax gives to records it builds when nothing
                // matches.
                if (file.getClassid() == 21) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
        }
    }

    public static KGFile toKGFile(String fileName, KGMusic music) {
        return toKGFileWithClimax(fileName, music, null);
    }

    public static KGFile toKGFileWithClimax(String fileName, KGMusic music, AudioClimaxExtraInfo extraInfo) {
        // With a null or empty name, the music's standard-quality file is returned as is, and none
        // of the fields below are set.
        if (TextUtils.isEmpty(fileName)) {
            return music.toKGFile(AudioQuality.QUALITY_STANDARD);
        } else {
            AudioClimaxUrlInfo climaxUrlInfo = null;
            if (extraInfo != null) {
                climaxUrlInfo = extraInfo.getUrlInfo();
            }
            if (climaxUrlInfo != null) {
                // When a climax hash exists, it replaces the caller's name as the lookup key.
                fileName = climaxUrlInfo.getHash();
            }
            KGFile file = null;
            List<KGFile> list = DjFileStore.listByMixAndHash(music.getHashValue(), music.getMixId(), true);
            if (list != null) {
                for (KGFile mp : list) {
                    // The match ignores case, and the first stored file that matches wins.
                    if (fileName.equalsIgnoreCase(mp.getFilehash())) {
                        file = mp;
                        break;
                    }
                }
            }
            if (file == null) {
                file = music.toKGFile(AudioQuality.QUALITY_STANDARD);
                file.setClassid(21);
                file.setFilehash(fileName);
            } else {
                // A stored match keeps its own extension unless the music has a non-empty one.
                if (!TextUtils.isEmpty(music.getExtname())) {
                    file.setExtname(music.getExtname());
                }
                file.setAudioId(music.getAudioId());
                file.setCharge(music.getCharge() > 0);
            }
            // Quality type -1 is set on both paths, for a stored match and for a newly built
            // record alike.
            file.setQualitytype(-1);
            file.setAudioType(music.getAudioType());
            file.setFreeForAd(music.getFreeForAd());
            file.setSort(music.getSort());
            file.setZtcmark(music.getZtcmark());
            if (climaxUrlInfo != null) {
                // These climax values overwrite anything taken from the stored match or from the
                // music.
                file.setUserDownloadUrls(new String[]{climaxUrlInfo.getUrl()});
                file.setFilehash(climaxUrlInfo.getHash());
                file.setDuration(climaxUrlInfo.getDuration());
                file.setFilesize(climaxUrlInfo.getFileSize());
                file.setExtname(climaxUrlInfo.getExtName());
                file.setBitrate(climaxUrlInfo.getBitrate());
            }
            return file;
        }
    }
}
