/*
 * Turns the PlayStateMessage codes that StateDispatcher hands to handleMessage into calls on
 * IPlayStateListener. For each refresh, StateDispatcher calls handleMessage once per registered
 * listener, and each case checks the listener for null before calling it. The constants name the
 * state codes that the switch matches as plain literals.
 */
package com.zaltatro.common.player.manager;

import android.os.RemoteException;

public class PlayStateDispatcher extends StateDispatcher<IPlayStateListener> {
    public static final int STATE_NOTPLAY = 12;
    public static final int STATE_ON_BUFFER_END = 2;
    public static final int STATE_ON_BUFFER_START = 1;
    public static final int STATE_ON_BUFFER_UPDATE = 10;
    public static final int STATE_ON_COMPLICATION = 6;
    public static final int STATE_ON_ERROR = 5;
    public static final int STATE_ON_INFO = 7;
    public static final int STATE_ON_PREPARED = 8;
    public static final int STATE_ON_SEEK_COMPLECTION = 9;
    public static final int STATE_ON_VIDEO_SIZE_CHANGED = 11;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_PLAY = 3;

    /**
     * Code 11 and any other unlisted code fall through without a call. A RemoteException from a
     * listener reaches StateDispatcher, which logs it.
     */
    @Override
    public void handleMessage(IPlayStateListener iPlayStateListener, PlayStateDispatcher.PlayStateMessage playStateMessage) throws RemoteException {
        switch (playStateMessage.state) {
            case 1:
                if (iPlayStateListener != null) {
                    iPlayStateListener.onBufferingStart();
                }
                break;
            case 2:
                if (iPlayStateListener != null) {
                    iPlayStateListener.onBufferingEnd();
                }
                break;
            case 3:
                if (iPlayStateListener != null) {
                    iPlayStateListener.onPlay();
                }
                break;
            case 4:
                if (iPlayStateListener != null) {
                    iPlayStateListener.onPause();
                }
                break;
            case 5:
                if (iPlayStateListener != null) {
                    // what and extra pass through unchanged from the notifyState arguments.
                    iPlayStateListener.onError(playStateMessage.what, playStateMessage.extra);
                }
                break;
            case 6:
                if (iPlayStateListener != null) {
                    iPlayStateListener.onCompletion();
                }
                break;
            case 7:
                if (iPlayStateListener != null) {
                    // notifyState(state, what, extra) always sends null data, so it reaches
                    // onInfo; only the four-argument form can reach onInfo2.
                    if (playStateMessage.data == null) {
                        iPlayStateListener.onInfo(playStateMessage.what, playStateMessage.extra);
                        break;
                    } else {
                        iPlayStateListener.onInfo2(playStateMessage.what, playStateMessage.extra, playStateMessage.data);
                        break;
                    }
                }
                break;
            case 8:
                if (iPlayStateListener != null) {
                    iPlayStateListener.onPrepared();
                }
                break;
            case 9:
                if (iPlayStateListener != null) {
                    iPlayStateListener.onSeekComplete();
                }
                break;
            case 10:
                if (iPlayStateListener != null) {
                    // The extra field is passed on as the buffering value.
                    iPlayStateListener.onBufferingUpdate(playStateMessage.extra);
                    break;
                }
                break;
            case 12:
                if (iPlayStateListener != null) {
                    iPlayStateListener.onNotPlay();
                    break;
                }
                break;
        }
    }
}
