package com.zaltatro.module.playermanager.main;

/**
 * Events of the main player for its observers. Most carry the session (token) of the play they
 * belong to and the time the event happened (SystemClock.elapsedRealtime).
 */
public interface IMainPlayerListener {

    void onLoad(int sessionId, long time);

    void onPlay(int sessionId, long time);

    void onPause(int sessionId, long time);

    void onBufferStart(int sessionId, long time);

    void onBufferEnd(int sessionId, long time);

    void onBufferingUpdate(int sessionId, long time, int percent);

    void onSeekTo(int sessionId, long time, int position);

    void onSeekComplete(int sessionId, long time);

    void onCompletion(int sessionId, long time);

    void onError(int what, int extra);

    /** Ignores every event; observers override what they need. */
    class Default implements IMainPlayerListener {

        @Override
        public void onLoad(int sessionId, long time) {
        }

        @Override
        public void onPlay(int sessionId, long time) {
        }

        @Override
        public void onPause(int sessionId, long time) {
        }

        @Override
        public void onBufferStart(int sessionId, long time) {
        }

        @Override
        public void onBufferEnd(int sessionId, long time) {
        }

        @Override
        public void onBufferingUpdate(int sessionId, long time, int percent) {
        }

        @Override
        public void onSeekTo(int sessionId, long time, int position) {
        }

        @Override
        public void onSeekComplete(int sessionId, long time) {
        }

        @Override
        public void onCompletion(int sessionId, long time) {
        }

        @Override
        public void onError(int what, int extra) {
        }
    }
}
