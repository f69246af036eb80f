/*
 * Gives an empty body to every IPlayStateListener callback on top of the Stub, so a subclass
 * overrides only the events it needs. PlayStateDispatcher calls these methods as the matching
 * state codes arrive.
 */
package com.zaltatro.common.player.manager;

import android.os.RemoteException;

public class SimplePlayStateListener extends IPlayStateListener.Stub {
    @Override
    public void onBufferingEnd() throws RemoteException {
    }

    @Override
    public void onBufferingStart() throws RemoteException {
    }

    /**
     * Receives the extra field of a code-10 message.
     */
    @Override
    public void onBufferingUpdate(int percent) throws RemoteException {
    }

    @Override
    public void onCompletion() throws RemoteException {
    }

    @Override
    public void onError(int what, int extra) throws RemoteException {
    }

    @Override
    public void onInfo(int what, int extra) throws RemoteException {
    }

    /**
     * Called instead of onInfo when the message carries non-null data.
     */
    @Override
    public void onInfo2(int what, int extra, String extraData) throws RemoteException {
    }

    @Override
    public void onNotPlay() throws RemoteException {
    }

    @Override
    public void onPause() throws RemoteException {
    }

    @Override
    public void onPlay() throws RemoteException {
    }

    @Override
    public void onPrepared() throws RemoteException {
    }

    @Override
    public void onSeekComplete() throws RemoteException {
    }
}
