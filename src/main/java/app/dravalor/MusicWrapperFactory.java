/*
 * Converts KGMusic, KGSong and KGFile models into the player's KGMusicWrapper, and converts a
 * wrapper back into a KGSong. Each single-item wrap does four things. It builds the wrapper from
 * the model and the initiator's page path, copies the initiator into the wrapper, applies an
 * optional insert-play flag from a Bundle, and records download state. The short overloads pass a
 * null Bundle. The array and list variants loop over these single-item builders and also carry
 * each item's user-play flag. toSong and toSongWithType reverse the process, reading fields from
 * whichever model the wrapper was built from.
 */
package app.dravalor;

import android.os.Bundle;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.ArrayList;
import java.util.List;

public class MusicWrapperFactory {

    /**
     * Bundle key whose boolean value sets the wrapper's insert-play flag in the WithBundle
     * methods; when the key is absent the flag is left as the wrapper's default.
     */
    public static String insertPlayKey = "isinsterplay";

    public static KGMusicWrapper wrapMusic(KGMusic kgmusic, Initiator initiator) {
        return wrapMusicWithBundle(kgmusic, null, initiator);
    }

    public static KGMusicWrapper wrapSong(KGSong songInfo, Initiator initiator) {
        return wrapSongWithBundle(songInfo, null, initiator);
    }

    public static KGMusicWrapper wrapFile(KGFile file, Initiator initiator) {
        return wrapFileWithBundle(file, null, initiator);
    }

    /**
     * Accepts a null initiator, in which case the page path is null and update receives null.
     * Download state works as follows: a fully downloaded file gives 2, otherwise a downloaded
     * flag gives 1, otherwise the wrapper default is kept. A null kgmusic skips this step.
     */
    public static KGMusicWrapper wrapMusicWithBundle(KGMusic kgmusic, Bundle bundle, Initiator initiator) {
        KGMusicWrapper kgwrapper;
        if (initiator != null) {
            kgwrapper = new KGMusicWrapper(kgmusic, initiator.peekPagePath());
        } else {
            kgwrapper = new KGMusicWrapper(kgmusic, null);
        }
        kgwrapper.getInitiator().update(initiator);
        if (bundle != null && bundle.containsKey(insertPlayKey)) {
            kgwrapper.setIsInsertPlay(bundle.getBoolean(insertPlayKey));
        }
        if (kgmusic != null) {
            if (kgmusic.isFileDownloaded()) {
                kgwrapper.setIsDownloadOrCache(2);
            } else if (kgmusic.isDownloaded()) {
                kgwrapper.setIsDownloadOrCache(1);
            }
        }
        return kgwrapper;
    }

    /**
     * Returns null for a null song. Unlike wrapMusicWithBundle, this method reads the initiator's
     * page path directly, so the initiator must be non-null. Type 0 songs are wrapped around a
     * KGFile; every other type is wrapped around songInfo.toMusic().
     */
    public static KGMusicWrapper wrapSongWithBundle(KGSong songInfo, Bundle bundle, Initiator initiator) {
        if (songInfo == null) {
            return null;
        }
        KGMusicWrapper kgwrapper;
        if (songInfo.getType() == 0) {
            // Use the stored file record, or build one from the song's own fields
            KGFile file = FileServiceUtil.getFileById(songInfo.getFileId());
            if (file == null) {
                file = new KGFile();
                file.setFileid(songInfo.getFileId());
                file.setExtname(songInfo.getExtName());
                file.setFilepath(songInfo.getFilePath());
                file.setFilesize(songInfo.getSize());
                file.setDuration(songInfo.getDuration());
                file.setMimetype(songInfo.getMimeType());
                file.setBitrate(songInfo.getBitrate());
                file.setMusicname(songInfo.getDisplayName());
                file.setSinger(songInfo.getArtistName());
                file.setMusichash(songInfo.getHashValue());
                file.setQualitytype(songInfo.getAudioQuality());
                // For a built record, the file path doubles as the user key.
                file.setFileuserkey(songInfo.getFilePath());
                file.setFailProcess(songInfo.getFailProcess());
                file.setPayType(songInfo.getPayType());
                file.setMusicFeeType(songInfo.getMusicFeeType());
                file.setUpdateFeeStatusTime(songInfo.getUpdateFeeStatusTime());
                file.setOldCpy(songInfo.getOldCpy());
                file.setMusicLinkSource(songInfo.musicLinkSource);
                file.setMusicLinkExtInfo(songInfo.getMusicLinkExtInfo());

            }
            // These fields are copied whether the file came from the store or was just built, so
            // they replace stored values. On a built file, failProcess, payType, the fee fields
            // and oldCpy are written a second time with the same values.
            file.setSongSource(songInfo.getSongSource());
            file.setSource(songInfo.getSource());
            file.setSourceType(songInfo.getSourceType());
            file.setSourceHash(songInfo.getSourceHash());
            file.setMixId(songInfo.getMixId());
            file.setGuessYouLikeMark(songInfo.getGuessYouLikeMark());
            file.setGuessYouLikeBiString(songInfo.getGuessYouLikeBiString());
            file.setMaskOfForceDownload(songInfo.getMaskOfForceDownload());
            file.setFailProcess(songInfo.getFailProcess());
            file.setPayType(songInfo.getPayType());
            file.setMusicFeeType(songInfo.getMusicFeeType());
            file.setUpdateFeeStatusTime(songInfo.getUpdateFeeStatusTime());
            file.setOldCpy(songInfo.getOldCpy());
            file.setMusicTransParamEnenty(songInfo.getMusicTransParamEnenty());
            file.setAudioType(songInfo.getAudioType());
            file.setFreeForAd(songInfo.getFreeForAd());
            file.setSort(songInfo.getSort());
            file.setZtcmark(songInfo.getZtcmark());
            kgwrapper = new KGMusicWrapper(file, initiator.peekPagePath());
        } else {
            kgwrapper = new KGMusicWrapper(songInfo.toMusic(), initiator.peekPagePath());
        }
        if (bundle != null && bundle.containsKey(insertPlayKey)) {
            kgwrapper.setIsInsertPlay(bundle.getBoolean(insertPlayKey));
        }
        // Uses the same precedence as wrapMusicWithBundle; for example, a song with both flags
        // true is marked 2.
        if (songInfo.isFileDownloaded()) {
            kgwrapper.setIsDownloadOrCache(2);
        } else if (songInfo.isDownloaded()) {
            kgwrapper.setIsDownloadOrCache(1);
        }
        // Runs after the bundle check, so the song's own insert-play flag always replaces any
        // value taken from the bundle.
        kgwrapper.setIsInsertPlay(songInfo.isInsertPlay());
        kgwrapper.setCharge(songInfo.getCharge());
        kgwrapper.setChuanId(songInfo.getChuanId());
        kgwrapper.getInitiator().update(initiator);
        kgwrapper.setAlbumSource(songInfo.getAlbumSource());
        kgwrapper.setDjSongType(songInfo.getDjSongType());
        kgwrapper.setIsDjSongTag(songInfo.getIsDjSongTag());
        kgwrapper.setAbTestId(songInfo.getAbTestId());
        return kgwrapper;
    }

    /**
     * Requires a non-null initiator. Any non-null file is marked 2 regardless of its contents, and
     * its audio type is copied onto the wrapper. A null file still yields a wrapper, just without
     * these two settings.
     */
    public static KGMusicWrapper wrapFileWithBundle(KGFile file, Bundle bundle, Initiator initiator) {
        KGMusicWrapper kgwrapper = new KGMusicWrapper(file, initiator.peekPagePath());
        kgwrapper.getInitiator().update(initiator);
        if (bundle != null && bundle.containsKey(insertPlayKey)) {
            kgwrapper.setIsInsertPlay(bundle.getBoolean(insertPlayKey));
        }
        if (file != null) {
            kgwrapper.setIsDownloadOrCache(2);
            kgwrapper.setAudioType(file.getAudioType());
        }
        return kgwrapper;
    }

    /**
     * A null array yields a one-element array holding null, not an empty array. Each wrapper takes
     * its item's user-play flag, and the source flag is then cleared, so only the first wrapping
     * sees it. For example, if musics[0].isUserPlay() is true, the first call gives wrappers[0]
     * true and a second call gives false. Elements must be non-null because isUserPlay is called
     * on each one.
     */
    public static KGMusicWrapper[] wrapMusics(KGMusic[] musics, Initiator initiator) {
        if (musics == null) {
            return new KGMusicWrapper[1];
        }
        KGMusicWrapper[] wrappers = new KGMusicWrapper[musics.length];
        for (int i = 0; i < musics.length; i++) {
            wrappers[i] = wrapMusicWithBundle(musics[i], null, initiator);
            wrappers[i].setUserPlay(musics[i].isUserPlay());
            musics[i].setUserPlay(false);
        }
        return wrappers;
    }

    /**
     * A null array yields a one-element array holding null. Unlike wrapMusics, user-play flags are
     * copied but not cleared on the source songs. Each element must be non-null, since the wrapper
     * returned for it is dereferenced right away.
     */
    public static KGMusicWrapper[] wrapSongs(KGSong[] songInfos, Initiator initiator) {
        if (songInfos == null) {
            return new KGMusicWrapper[1];
        }
        KGMusicWrapper[] wrappers = new KGMusicWrapper[songInfos.length];
        for (int i = 0; i < songInfos.length; i++) {
            wrappers[i] = wrapSong(songInfos[i], initiator);
            wrappers[i].setUserPlay(songInfos[i].isUserPlay());
        }
        return wrappers;
    }

    /**
     * List form of wrapSongs: a null list yields an empty list, and input order is kept. User-play
     * flags are copied without being cleared.
     */
    public static List<KGMusicWrapper> wrapSongList(List<KGSong> songInfos, Initiator initiator) {
        if (songInfos == null) {
            return new ArrayList<KGMusicWrapper>();
        }
        List<KGMusicWrapper> wrappers = new ArrayList<KGMusicWrapper>();
        for (int i = 0; i < songInfos.size(); i++) {
            KGMusicWrapper musicWrapper = wrapSong(songInfos.get(i), initiator);
            musicWrapper.setUserPlay(songInfos.get(i).isUserPlay());
            wrappers.add(musicWrapper);
        }
        return wrappers;
    }

    /**
     * A null array yields a one-element array holding null. A null element still gets a wrapper,
     * because wrapFileWithBundle only reads the file when it is non-null; the initiator, however,
     * must be non-null.
     */
    public static KGMusicWrapper[] wrapFiles(KGFile[] files, Initiator initiator) {
        if (files == null) {
            return new KGMusicWrapper[1];
        }
        KGMusicWrapper[] wrappers = new KGMusicWrapper[files.length];
        for (int i = 0; i < files.length; i++) {
            wrappers[i] = wrapFileWithBundle(files[i], null, initiator);
        }
        return wrappers;
    }

    /**
     * Passes the wrapper's own song type. A null wrapper yields a placeholder KGSong built from a
     * fixed name.
     */
    public static KGSong toSong(KGMusicWrapper kgwrapper) {
        if (kgwrapper != null) {
            return toSongWithType(kgwrapper, kgwrapper.getSongType());
        }
        return new KGSong("未知");
    }

    /**
     * Builds a KGSong carrying the wrapper's source, then fills it from the wrapper's KGMusic or
     * KGFile depending on how the wrapper was constructed. A wrapper built from neither gets only
     * the common fields set at the end. Those common fields are written last, so type,
     * insert-play, charge, DJ song type and AB test id from the wrapper replace anything the
     * branches set. For example, a file's privilege copied into charge is overwritten by the
     * wrapper's charge.
     */
    public static KGSong toSongWithType(KGMusicWrapper kgwrapper, int type) {
        if (kgwrapper != null) {
            KGSong songInfo = new KGSong(kgwrapper.getSource());
            if (kgwrapper.isConstructFromKGmusic()) {
                KGMusic kgMusic = kgwrapper.getKgmusic();
                if (kgMusic != null) {
                    // File-level fields come from getInnerKGfile(false) when it returns a file.
                    // Otherwise fileId is set to -1, extension and path are set to empty, and
                    // duration, bitrate, name and hash are taken from the KGMusic.
                    KGFile file = kgwrapper.getInnerKGfile(false);
                    if (file != null) {
                        songInfo.setFileId((int) file.getFileid());
                        songInfo.setExtName(file.getExtname());
                        songInfo.setFilePath(file.getFilepath());
                        songInfo.setDuration(file.getDuration());
                        songInfo.setMimeType(file.getMimetype());
                        songInfo.setBitrate(file.getBitrate());
                        songInfo.setDisplayName(file.getMusicname());
                        songInfo.setHashValue(file.getMusichash());
                        songInfo.setAudioQuality(file.getQualitytype());
                    } else {
                        songInfo.setFileId(-1);
                        songInfo.setExtName("");
                        songInfo.setFilePath("");
                        songInfo.setDuration(kgMusic.getDuration());
                        songInfo.setBitrate(kgMusic.getBitrate());
                        songInfo.setDisplayName(kgMusic.getDisplayName());
                        songInfo.setHashValue(kgMusic.getHashValue());
                    }
                    songInfo.setGlobalCollectionId(kgwrapper.getGlobalCollectionId());
                    songInfo.setSize(kgMusic.getSize());
                    songInfo.setHash_320(kgMusic.getHash320());
                    // The long sizes and album id are narrowed with an int cast here, as is the
                    // file id above.
                    songInfo.setSize_320((int) kgMusic.getSize320());
                    songInfo.setSqHash(kgMusic.getSqHash());
                    songInfo.setSqSize((int) kgMusic.getSqSize());
                    songInfo.setId(kgMusic.getSid());
                    songInfo.setHashType(kgMusic.getHashType());
                    songInfo.setImgUrl(kgMusic.getImgUrl());
                    songInfo.setCoverUrl(kgMusic.getImgUrl());
                    songInfo.setSourceType(kgMusic.getSourceType());
                    songInfo.setModule(kgMusic.getModule());
                    songInfo.setMvHashValue(kgMusic.getMvHashValue());
                    songInfo.setAlbumId((int) kgMusic.getAlbumID());
                    songInfo.setAlbumName(kgMusic.getAlbumName());
                    songInfo.setSourceHash(kgMusic.getSourceHash());
                    songInfo.setFailProcess(kgMusic.getFailProcess());
                    songInfo.setMusicFeeType(kgMusic.getMusicFeeType());
                    songInfo.setPayType(kgMusic.getPayType());
                    songInfo.setUpdateFeeStatusTime(kgMusic.getUpdateFeeStatusTime());
                    songInfo.setOldCpy(kgMusic.getOldCpy());
                    songInfo.setCurMark(kgMusic.getCurMark());
                    songInfo.setSingerInfos(kgMusic.getSingerInfos());
                    songInfo.setCharge(kgMusic.getCharge());
                    songInfo.setGuessYouLikeMark(kgMusic.getGuessYouLikeMark());
                    songInfo.setRecSongInfo(kgMusic.getRecSongInfo());
                    songInfo.setGuessYouLikeBiString(kgMusic.getGuessYouLikeBiString());
                    songInfo.setMixId(kgMusic.getMixId());
                    songInfo.setAbTestId(kgMusic.getAbTestId());
                }
            } else if (kgwrapper.isConstructFromKGFile()) {
                KGFile file = kgwrapper.getInnerKGfile();
                if (file != null) {
                    songInfo.setFileId((int) file.getFileid());
                    songInfo.setExtName(file.getExtname());
                    songInfo.setFilePath(file.getFilepath());
                    songInfo.setSize(file.getFilesize());
                    songInfo.setDuration(file.getDuration());
                    songInfo.setMimeType(file.getMimetype());
                    songInfo.setBitrate(file.getBitrate());
                    songInfo.setDisplayName(file.getMusicname());
                    songInfo.setHashValue(file.getMusichash());
                    // Songs built from a file in this branch always get hash type -100 and an
                    // empty image URL.
                    songInfo.setHashType(-100);
                    songInfo.setAudioQuality(file.getQualitytype());
                    songInfo.setImgUrl("");
                    songInfo.setSourceType(file.getSourceType());
                    songInfo.setModule(file.getModule());
                    songInfo.setFailProcess(file.getFailProcess());
                    songInfo.setMusicFeeType(file.getMusicFeeType());
                    songInfo.setPayType(file.getPayType());
                    songInfo.setUpdateFeeStatusTime(file.getUpdateFeeStatusTime());
                    songInfo.setOldCpy(file.getOldCpy());
                    songInfo.setCharge(file.getPrivilege());
                    songInfo.setMixId(file.getMixId());
                    songInfo.setAlbumName(file.getAlbumname());
                }
            }
            songInfo.setMusicTransParamEnenty(kgwrapper.getMusicTransParamEnenty());
            songInfo.setFeeAlbumId(kgwrapper.getFeeAlbumID());
            songInfo.setSongSource(kgwrapper.getSongSource());
            songInfo.setMusicSource(kgwrapper.getMusicSource());
            songInfo.setSk(kgwrapper.getSk());
            // The type is the caller's argument, not necessarily the wrapper's own song type, so
            // callers can relabel the result.
            songInfo.setType(type);
            songInfo.setIsInsertPlay(kgwrapper.isInsertPlay());
            songInfo.setCharge(kgwrapper.getCharge());
            songInfo.setDjSongType(kgwrapper.getDjSongType());
            songInfo.setAbTestId(kgwrapper.getAbTestId());
            return songInfo;
        }
        return new KGSong("未知");

    }
}
