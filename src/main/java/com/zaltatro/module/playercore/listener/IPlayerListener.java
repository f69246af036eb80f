/*
 * Declares every player callback as abstract, so a direct implementer must write all fourteen
 * methods; extending Default avoids that.
 */
package com.zaltatro.module.playercore.listener;

import android.os.Message;

/**
 * Events of the core player (ICorePlayer.Audio), in the player's own terms: load, play, pause,
 * buffering, seeking, completion and errors. PlayerListenerCombiner fans them out.
 */
public interface IPlayerListener {
    void onPrepared();

    void onPlay();

    void onPause();

    void onStop();

    void onBufferStart();

    void onBufferEnd();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onCompletion();

    /**
     * The what and extra codes are passed as ints with no meaning attached here, so any mapping to
     * user-facing errors happens in the implementer.
     */
    void onError(int what, int extra);

    void onInfo(int what, int extra);

    /**
     * The three onInfo overloads are separate callbacks with the same what and extra pair, one
     * adding a text message and one adding raw bytes.
     */
    void onInfo(int what, int extra, String message);

    void onInfo(int what, int extra, byte[] data);

    void onPlayerMessageReceived(Message msg);

    /** Does nothing on each event; override what is wanted. */
    class Default implements IPlayerListener {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onBufferStart() {
        }

        @Override
        public void onBufferEnd() {
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onError(int what, int extra) {
        }

        /**
         * With Default's empty bodies, a subclass that overrides only this overload gets nothing
         * from the String and byte[] variants.
         */
        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onInfo(int what, int extra, String message) {
        }

        @Override
        public void onInfo(int what, int extra, byte[] data) {
        }

        /**
         * The raw android.os.Message is handed on as received.
         */
        @Override
        public void onPlayerMessageReceived(Message msg) {
        }
    }
}
