/*
 * Plays songs stored on the device through the shared segment player service. Each local song
 * becomes a free, file-backed segment flagged localOnly, starting at offset zero, and is handed to
 * the service. The toggle methods compare the song's mix id with what is loaded or playing, and
 * choose between stopping, pausing, resuming or starting fresh. When a track finishes, the player
 * is reset, and if autoPlay is set the service is also stopped and released.
 */
package app.player.local;

import android.content.Context;

import app.dj.player.SegmentPlayerServiceUtils;
import app.dravalor.MusicWrapperFactory;
import app.core.dj.business.mixing.player.SegmentPlayerBase;
import app.util.FileUtils;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.dj.business.uploadsong.entity.LocalSong;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;

public class LocalSongPlayer extends SegmentPlayerBase {
    /**
     * Only onFinish reads this; when true, the service is stopped and released after the reset.
     */
    public boolean autoPlay = true;

    public LocalSongPlayer(Context context) {
        super();
        setCacheSize(100);
    }


    /**
     * The local path is used as both target path and file path, so the wrapper points straight at
     * the file on disk; the segment covers offsets 0 to 0 and is flagged localOnly.
     */
    public final SegmentWrapper buildSegment(LocalSong localSong) {
        KGFile kgFile = new KGFile();
        kgFile.setTrackName(localSong.title);
        kgFile.setSinger(localSong.artist);
        kgFile.setTargetPath(localSong.path);
        kgFile.setFilepath(localSong.path);
        kgFile.setMixId(localSong.getMixId());
        kgFile.setDuration(localSong.duration);
        kgFile.setAudioType(0);
        kgFile.setFilesize(localSong.size);
        kgFile.setClassid(13);
        kgFile.setCharge(false);
        kgFile.setIsFree(true);
        KGMusicWrapper musicWrapper = MusicWrapperFactory.wrapFile(kgFile, Initiator.espCreate(1024L));
        SegmentWrapper segmentWrapper = new SegmentWrapper(musicWrapper, 0L, 0L);
        segmentWrapper.localOnly = true;
        return segmentWrapper;
    }

    public void playSong(LocalSong localSong) {
        // A null song, or a path that FileUtils reports as empty, is ignored without feedback.
        if (localSong == null || !FileUtils.isNotEmpty(localSong.getPath())) {
            return;
        }
        SegmentWrapper segmentWrapper = buildSegment(localSong);
        SegmentPlayerServiceUtils.playSegmentAt(segmentWrapper, 0);
    }

    public void playOrToggle(LocalSong localSong) {
        // Tapping the song whose mix is already playing stops it; any other song starts from the
        // beginning.
        if (isMixPlaying(localSong.getMixId())) {
            stop();
        } else {
            playSong(localSong);
        }
    }

    public void playOrPause(LocalSong localSong) {
        // Pause and resume apply only when the service's current mix id equals this song's; a
        // different song replaces whatever is loaded.
        if (SegmentPlayerServiceUtils.getCurrentMixId() == localSong.getMixId()) {
            if (isPlaying()) {
                SegmentPlayerServiceUtils.pauseSegment();
            } else {
                SegmentPlayerServiceUtils.playSegment();
            }
        } else {
            playSong(localSong);
        }
    }

    @Override
    public void onFinish() {
        // The reset happens whether or not the service is then released.
        reset();
        if (autoPlay) {
            SegmentPlayerServiceUtils.stopAndRelease();
        }
    }

    @Override
    public void stop() {
        SegmentPlayerServiceUtils.stopAndRelease();
    }

    @Override
    public void onSegmentChanged(SegmentWrapper segmentWrapper) {
        if (this.listener != null) {
            this.listener.onSegmentChanged(segmentWrapper);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
