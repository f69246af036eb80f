/*
 * Tracks lyric position data that another process pushes through a binder callback. There are two
 * shared controllers: type 0 registers its listener with the playback service and type 1 with the
 * lyric avatar operator, and the result of that registration becomes effectEnabled. Each callback
 * replaces lyricPosition with the entity it receives. When registration failed, both getters fall
 * back to values read directly from the playback service or the avatar operator.
 */
package app.player.lyric;

import android.os.RemoteException;

import app.lyric.avatar.LyricAvatarOperator;
import app.util.LogUtils;

import com.zaltatro.common.player.manager.IKGLyricChangeListener;
import com.zaltatro.common.player.manager.KGLyricPositionEntity;
import com.zaltatro.framework.service.PlaybackServiceUtil;

/**
 * 歌词控制器（显示歌词/歌词偏移量显示）
 */
public class KGLyricController {

    /**
     * The controller, and its listener registration, is created only when this holder class is
     * first used.
     */
    public static class PlaybackControllerHolder {
        public static KGLyricController instance = new KGLyricController(0);

        public static KGLyricController getInstance() {
            return instance;
        }
    }

    public static class OffsetControllerHolder {
        public static KGLyricController instance = new KGLyricController(1);

        public static KGLyricController getInstance() {
            return instance;
        }
    }

    public String lyricTag;
    /**
     * Latest entity from the callback; it starts out as the same object as lyricPositionEntity.
     */
    public KGLyricPositionEntity lyricPosition;
    /**
     * Default entity made in the constructor and never replaced.
     */
    public KGLyricPositionEntity lyricPositionEntity;
    public LyricChangeListener changeListener;
    /**
     * True only when registering changeListener succeeded; being volatile makes the constructor's
     * write visible to other threads.
     */
    public volatile boolean effectEnabled;

    public KGLyricController(int controllerType) {
        lyricPositionEntity = new KGLyricPositionEntity();
        lyricTag = "KGLyricController_Position";
        lyricPosition = lyricPositionEntity;
        changeListener = null;
        effectEnabled = false;
        changeListener = new LyricChangeListener();
        // Any type other than 0 or 1 registers nothing, which leaves effectEnabled false.
        if (controllerType == 1) {
            lyricTag = "KGLyricController_Offset";
            // The registration is keyed by the current process id.
            effectEnabled = LyricAvatarOperator.registerListener(changeListener, android.os.Process.myPid());
        } else if (controllerType == 0) {
            effectEnabled = PlaybackServiceUtil.addLyricListener(changeListener, android.os.Process.myPid());
        }
    }

    public static KGLyricController getPlaybackInstance() {
        return PlaybackControllerHolder.getInstance();
    }

    public static KGLyricController getOffsetInstance() {
        return OffsetControllerHolder.getInstance();
    }

    public class LyricChangeListener extends IKGLyricChangeListener.Stub {

        @Override
        public void onLyricChanged(KGLyricPositionEntity kgLyricPositionEntity) throws RemoteException {
            if (LogUtils.toastEnabled) {
                LogUtils.debug(lyricTag, "onLyricChanged = " + kgLyricPositionEntity.toString());
            }
            // Swaps in the whole entity instead of copying its fields, so a reader that took a
            // local reference keeps a consistent snapshot.
            lyricPosition = kgLyricPositionEntity;
        }

    }

    /**
     * Despite its name, it reports whether the listener registration succeeded.
     */
    public final boolean getTag() {
        return effectEnabled;
    }

    public long getLyricOffset() {//歌词偏移
        long currentOffset = lyricPositionEntity.getOffset();
        KGLyricPositionEntity localLyricPositionEntity = lyricPosition;
        if (getTag()) {
            currentOffset = localLyricPositionEntity.getOffset();
        } else {
            // Fallback when not registered: the sum of the length, progress and position read from
            // the avatar operator.
            currentOffset = LyricAvatarOperator.getLength() + LyricAvatarOperator.getProgress() + LyricAvatarOperator.getPosition();
            if (LogUtils.toastEnabled) {
                LogUtils.debug(lyricTag, "getLyricOffset: checkEffect: false, currentOffset: " + currentOffset);
            }
        }
        return currentOffset;
    }

    public long getLyricPositionMs() {//歌词位置
        lyricPositionEntity.getOffset();
        KGLyricPositionEntity lyricPos = lyricPosition;
        if (getTag()) {
            long position;
            if (lyricPos.getLyricType() == 0) {
                // For example, an offset of 300 and a cached position of 10000 give 10300. The
                // first call to getOffsetInstance builds the offset controller and registers its
                // listener.
                position = getOffsetInstance().getLyricOffset() + PlaybackServiceUtil.getCachedPosition();
            } else if (lyricPos.getLyricType() == 1) {
                position = PlaybackServiceUtil.getPlaybackPosition(false);
            } else {
                // Lyric types other than 0 and 1 give position 0.
                position = 0;
            }
            return position;
        } else {
            return PlaybackServiceUtil.getPlaybackPosition(false);
        }

    }

}
