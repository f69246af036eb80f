package app.download.fee;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.album.classification.FileHolderDao;
import app.music.playback.FeeHolder;
import app.util.FileUtils;

/**
 * ChargeUtil's part over songs, files and playback wrappers, kept apart because those classes
 * build with the fee tasks: the fee query item (an "audio" Resource: mix id, hash, name, album)
 * of each, the songs of a download that its fee check lets through in a quality, and whether a
 * song is at hand locally in a quality.
 */
public class SongChargeUtil {

    public static Resource toResource(KGSong song) {
        if (song == null) {
            return null;
        }
        return new Resource("audio", song.getMixId(), song.getHashValue(), song.getDisplayName()).setAlbumId(song.getAlbumId());
    }

    public static Resource fromKGMusic(KGMusic music) {
        if (music == null) {
            return null;
        }
        return new Resource("audio", music.getMixId(), music.getHashValue(), music.getDisplayName()).setAlbumId(music.getAlbumID());
    }

    public static Resource fromKGFile(KGFile file) {
        if (file == null) {
            return null;
        }
        Resource resource = new Resource("audio", file.getMixId(), file.getMusichash(), file.getMusicname());
        try {
            resource.setAlbumId(Long.parseLong(file.getAlbumID()));
        } catch (NumberFormatException e) {
            // no album id on the file
        }
        return resource;
    }

    /** A wrapper built from a file asks about the file, any other about its song. */
    public static Resource buildResource(KGMusicWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        return wrapper.isConstructFromKGFile() ? fromKGFile(wrapper.getInnerKGfile()) : fromKGMusic(wrapper.getKgmusic());
    }

    /** The fee query items of the wrappers, in their order. */
    public static List<Resource> toResources(List<KGMusicWrapper> wrappers) {
        List<Resource> resources = new ArrayList<>();
        if (wrappers != null) {
            for (KGMusicWrapper wrapper : wrappers) {
                resources.add(buildResource(wrapper));
            }
        }
        return resources;
    }

    /**
     * The songs whose fee item (matched by hash among the task's items) may be downloaded in the
     * quality; a song without a fee item stays.
     */
    public static Collection<KGSong> filterByQuality(Collection<KGSong> songs, int quality, List<FeeHolder<KGSong>> items, FeeDownloadTask task) {
        List<KGSong> result = new ArrayList<>();
        if (songs == null) {
            return result;
        }
        AudioQuality audioQuality = AudioQuality.intToAudioQuality(quality);
        for (KGSong song : songs) {
            FeeHolder<KGSong> holder = null;
            if (items != null) {
                for (FeeHolder<KGSong> item : items) {
                    if (item != null && item.getValue() != null && song.getHashValue() != null
                            && song.getHashValue().equalsIgnoreCase(item.getValue().getHashValue())) {
                        holder = item;
                        break;
                    }
                }
            }
            if (holder == null || !ChargeUtil.isQualityForbidden(holder, audioQuality)) {
                result.add(song);
            }
        }
        return result;
    }

    /**
     * The wrapper's song (by mix id and the given hash) has a local file in the quality that
     * still exists.
     */
    public static boolean checkLocalAvailable(KGMusicWrapper wrapper, String hash, int quality) {
        if (wrapper == null) {
            return false;
        }
        List<FileHolder> holders = FileHolderDao.queryByMixHashAndQuality(wrapper.getMixId(), hash, quality);
        if (holders == null) {
            return false;
        }
        for (FileHolder holder : holders) {
            if (holder.getHoldertype() != FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType()) {
                continue;
            }
            KGFile file = FileServiceUtil.getFileById(holder.getFileid());
            if (file != null && FileUtils.fileExists(file.getFilepath())) {
                return true;
            }
        }
        return false;
    }
}
