/*
 * Declares the callbacks a KGPlayer sends to its owner: IKGPlayerListener extends the raw message
 * callback with prepare, completion, error, info, buffering and seek events, each carrying the
 * player that raised it; CoreQueuePlayer's PlayerEvents implements it.
 */
package com.zaltatro.module.playercore.player;

import android.os.Message;

import com.zaltatro.common.player.kgplayer.KGPlayer;

/**
 * Callbacks of the core player (KGPlayer) to its manager.
 */
public interface ICoreImpl {

    interface OnKGPlayerMessageListener {
        void onPlayerMessageReceived(KGPlayer mp, Message msg);
    }

    interface IKGPlayerListener extends OnKGPlayerMessageListener {
        void onPrepared(KGPlayer mp);

        void onCompletion(KGPlayer mp);

        void onError(KGPlayer mp, int what, int extra);

        void onInfo(KGPlayer mp, int what, int extra);

        void onInfo(KGPlayer mp, int what, int extra, String datasource);

        void onInfo(KGPlayer mp, int what, int extra, byte[] datasource);

        void onBufferingUpdate(KGPlayer mp, int percent);

        void onSeekComplete(KGPlayer mp);
    }
}
