package app.core.dj.business.mixing.picker;

import android.os.Bundle;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.business.mine.download.DownloadManagerFragment;
import com.zaltatro.dj.main.DJBaseFragment;

import app.album.classification.MusicDao;
import app.core.dj.business.mixing.segment.ArgumentsEvent;
import app.core.dj.business.mixing.segment.SegmentEvent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the songs picked on a song picking page to the mix page: they go there as arguments
 * (songs and their feature hashes), and the picking pages are told that the mix changed. Each song's
 * file is queued in the download list, where the mix page's SegmentDownloadTracker finds it.
 */
public class SongPicker {

    private static final SongPicker INSTANCE = new SongPicker();

    public static SongPicker getInstance() {
        return INSTANCE;
    }

    public void addSongs(DJBaseFragment from, List<KGSong> songs, List<String> featureHashes) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        for (KGSong song : songs) {
            KGMusic music = song.toMusic();
            MusicDao.insertMusic(music);
            FileServiceUtil.addDownloadFile(music.toKGFile(AudioQuality.QUALITY_STANDARD), DownloadManagerFragment.Companion.getDownloadHolder(), true);
        }
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("songs", new ArrayList<>(songs));
        if (featureHashes != null) {
            arguments.putStringArrayList("feature_hash", new ArrayList<>(featureHashes));
        }
        EventBus.getDefault().post(new ArgumentsEvent(arguments));
        EventBus.getDefault().post(new SegmentEvent());
    }

    public void start(DJBaseFragment from, List<KGSong> songs, List<String> featureHashes) {
        addSongs(from, songs, featureHashes);
    }

    /** The picking page is closing; nothing is held between picks. */
    public void release() {
    }
}
