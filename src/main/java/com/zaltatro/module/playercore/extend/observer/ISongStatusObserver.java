/*
 * Declares callbacks for one song's playback lifecycle, from init and data source through prepare,
 * play, pause, stop, buffering and seek to end or error, each taking its own info object; Default
 * gives an empty body for every one of them.
 */
package com.zaltatro.module.playercore.extend.observer;

/**
 * 播放器状态观察者
 */
public interface ISongStatusObserver<T> {
    /**
     * 状态回调时对应的信息
     */
    class BaseInfo {
        /**
         * The song is typed as Object and startTime as a long; none of the per-event info classes
         * below extends this class or declares fields.
         */
        public Object song;
        public long startTime;
    }

    class InitInfo {
    }

    class DataSourceInfo {
    }

    class PrepareInfo {
    }

    class StartInfo {
    }

    class PlayInfo {
    }

    class PauseInfo {
    }

    class BufferingStartInfo {
    }

    class BufferingEndInfo {
    }

    class SeekInfo {
    }

    class SeekCompleteInfo {
    }

    class EndInfo {
    }

    class ErrorInfo {
    }

    void onInit(InitInfo info);

    void onDataSourceSet(DataSourceInfo info);

    void onPrepared(PrepareInfo info);

    void onStart(StartInfo info);

    void onPlay(PlayInfo info);

    void onPause(PauseInfo info);

    /**
     * Stop reuses PauseInfo as its parameter type, so stop and pause handlers receive the same
     * info class.
     */
    void onStop(PauseInfo info);

    void onBufferingStart(BufferingStartInfo info);

    void onBufferingEnd(BufferingEndInfo info);

    void onSeek(SeekInfo info);

    void onSeekComplete(SeekCompleteInfo info);

    void onEnd(EndInfo info);

    void onError(ErrorInfo info);

    /**
     * Every method is a no-op, so a subclass overrides only the events it cares about.
     */
    class Default<T> implements ISongStatusObserver<T> {

        @Override
        public void onInit(InitInfo info) {

        }

        @Override
        public void onDataSourceSet(DataSourceInfo info) {

        }

        @Override
        public void onPrepared(PrepareInfo info) {

        }

        @Override
        public void onStart(StartInfo info) {

        }

        @Override
        public void onPlay(PlayInfo info) {

        }

        @Override
        public void onPause(PauseInfo info) {

        }

        @Override
        public void onStop(PauseInfo info) {

        }

        @Override
        public void onBufferingStart(BufferingStartInfo info) {

        }

        @Override
        public void onBufferingEnd(BufferingEndInfo info) {

        }

        @Override
        public void onSeek(SeekInfo info) {

        }

        @Override
        public void onSeekComplete(SeekCompleteInfo info) {

        }

        @Override
        public void onEnd(EndInfo info) {

        }

        @Override
        public void onError(ErrorInfo info) {

        }
    }
}
