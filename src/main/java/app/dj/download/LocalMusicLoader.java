/*
 * Builds the "local and downloaded" song list. loadDownloadedFiles keeps download records that are
 * in state 1 and have a non-empty music hash, fetches their file entries by id, and keeps only
 * files whose path exists. loadLocalMusic joins each of those files to a KGMusic row through its
 * mix id and copies that metadata into a LocalMusic. It keeps one song per file path, then sorts
 * the list newest first by file modification time. No state is kept between calls, and each call
 * creates fresh default providers.
 */
package app.dj.download;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;

import app.album.classification.MusicDao;
import app.localfile.ExtensionChecks;
import music.util.StateCodes;
import app.util.FileUtils;
import app.util2.ListUtils;
import app.util2.ValueUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalMusicLoader {
    public static List<KGFile> loadDownloadedFiles() {
        List<KGFileDownloadInfo> downloadInfos = DownloadInfoProvider.createDefault().getDownloadInfos(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType());
        if (downloadInfos == null) return Collections.emptyList();

        // Drops any record whose download state is not 1 or whose music hash is empty.
        List<KGFileDownloadInfo> validDownloadInfos = ListUtils.filterList(downloadInfos, input -> input.getDownloadState() == 1 && !TextUtils.isEmpty(input.getMusicHash()));
        // Ids follow the order of the filtered list, and the array is empty when no record passes
        // the filter.
        long[] fileIds = new long[validDownloadInfos.size()];
        for (int i = 0; i < validDownloadInfos.size(); i++) {
            fileIds[i] = validDownloadInfos.get(i).getFileID();
        }

        // Files whose path fails FileUtils.exists are left out, so deleted files never reach
        // loadLocalMusic.
        return ListUtils.filterList(ValueUtils.nonNullList(DownloadInfoProvider.createDefault().getFilesByIds(fileIds)), input -> FileUtils.exists(input.getFilepath()));
    }

    public static List<LocalMusic> loadLocalMusic() {
        List<KGFile> files = loadDownloadedFiles();
        List<Long> mixIds = new ArrayList<>(files.size());
        for (KGFile file : files) {
            long mixId = file.getMixId();
            // A mix id of 0 is not sent to the query.
            if(mixId != 0) {
                mixIds.add(mixId);
            }
        }
        List<KGMusic> musicInfos = ValueUtils.nonNullList(MusicDao.queryByMixIds(mixIds));

        // The map is keyed by each row's own mix id, so if two rows share an id, the later one
        // wins.
        Map<Long, KGMusic> mixIdMusicMap = new HashMap<>(musicInfos.size());
        for (KGMusic info : musicInfos) {
            mixIdMusicMap.put(info.getMixId(), info);
        }
        ArrayList<LocalMusic> localSongs = new ArrayList<>();
        Map<String, LocalMusic> filePathMap = new HashMap<>();
        KGMusic musicInfo;
        for (KGFile file : files) {
            // Files with no matching metadata row are skipped and never appear in the result.
            musicInfo = mixIdMusicMap.get(file.getMixId());
            if(musicInfo == null) {
                continue;
            }

            // This changes the KGFile itself, and the same object is attached to the song by
            // setFile below.
            file.setThumbnail(musicInfo.getImgUrl());
            LocalMusic music = new LocalMusic("\u6211\u7684-\u672c\u5730\u4e0e\u4e0b\u8f7d");
            music.setFileid(file.getFileid());
            music.setDisplayName(musicInfo.getDisplayName());
            music.setTrackName(musicInfo.getTrackName());
            music.setTrackID(musicInfo.getTrackID());
            music.setAlbumName(musicInfo.getAlbumName());
            music.setAlbumID(musicInfo.getAlbumID());
            music.setArtistName(musicInfo.getArtistName());
            music.setArtistID(musicInfo.getArtistID());
            music.setSize(musicInfo.getSize());
            music.setHashValue(musicInfo.getHashValue());
            music.setBitrate(musicInfo.getBitrate());
            music.setDuration(musicInfo.getDuration());
            music.setM4aHash(musicInfo.getM4aHash());
            music.setM4aSize(musicInfo.getM4aSize());
            music.setM4aUrl(musicInfo.getM4aUrl());
            music.setHash320(musicInfo.getHash320());
            music.setSize320(musicInfo.getSize320());
            music.setSqHash(musicInfo.getSqHash());
            music.setSqSize(musicInfo.getSqSize());
            music.setHashType(musicInfo.getHashType());
            music.setAlbumMatchTime(musicInfo.getAlbumMatchTime());
            music.setCharge(musicInfo.getCharge());

            music.setPublishYear(musicInfo.getPublishYear());
            music.setPublishYearMatchTime(musicInfo.getPublishYearMatchTime());
            music.setUserSetPublishYear(musicInfo.isUserSetPublishYear());

            music.setLanguage(musicInfo.getLanguage());
            music.setLanguageMatchTime(musicInfo.getLanguageMatchTime());
            music.setLanguageMatchTime(musicInfo.getLanguageMatchTime());
            music.setLanguageMatchTime(musicInfo.getLanguageMatchTime());
            music.setKgMixId(musicInfo.getMixId());
            // Both ids end up equal, because the map lookup used the file's mix id as its key.
            music.setMixId(file.getMixId());
            music.setImgUrl(musicInfo.getImgUrl());
            music.setMusicSource(StateCodes.STATE_ONE);
            music.musicLinkSource = 1001;
            music.setFile(file);

            // Paths that ExtensionChecks.isAnyKg accepts get encrypt type 1 on both the song and
            // its file.
            if (ExtensionChecks.isAnyKg(file.getFilepath())) {
                music.setFileEncryptType(1);
                file.setFileEncryptType(1);
            }

            // The first song seen for a path is kept. Songs whose file path is empty always take
            // the else branch instead.
            if (!TextUtils.isEmpty(file.getFilepath()) && !filePathMap.containsKey(music.getFilePath())) {
                filePathMap.put(music.getFilePath(), music);
                localSongs.add(music);
            } else {
                LocalMusic song = filePathMap.get(music.getFilePath());
                // A later song replaces the kept one only when the kept one has the larger add
                // time. For example, kept 200 and new 100 means the new song replaces it; list
                // position does not matter because the list is sorted next.
                if (song != null && song.getMusicAddTime() > music.getMusicAddTime()) {
                    filePathMap.put(music.getFilePath(), music);
                    localSongs.remove(song);
                    localSongs.add(music);
                }
            }
        }

        // 按时间排序
        Map<LocalMusic, Long> timeMap = new HashMap<>();
        for (LocalMusic song : localSongs) {
            KGFile file = song.getFile();
            long time = 0;
            // Songs with no file or an empty path sort with time 0, which puts them last.
            if (file != null && !TextUtils.isEmpty(file.getFilepath())) {
                try {
                    // File.lastModified returns 0 for a missing file. When it throws, the record's
                    // stored last-modify time is parsed instead.
                    time = new File(song.getFilePath()).lastModified();
                } catch (Exception e) {
                    time = ValueUtils.parseLong(file.getLastModifyTime());
                }
            }
            timeMap.put(song, time);
        }

        // Sorts newest first. For lhs 100 and rhs 300, diff is 200, so it returns 1 and lhs goes
        // after rhs. Returning the sign avoids narrowing a long difference to int.
        Collections.sort(localSongs, (lhs, rhs) -> {
            long lhsTime = ValueUtils.unboxLong(timeMap.get(lhs));
            long rhsTime = ValueUtils.unboxLong(timeMap.get(rhs));
            long diff = rhsTime - lhsTime;
            if (diff == 0)
                return 0;
            else if (diff > 0)
                return 1;
            else
                return -1;
        });

        return localSongs;
    }
}
