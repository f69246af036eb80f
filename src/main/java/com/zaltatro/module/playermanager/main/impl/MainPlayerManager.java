package com.zaltatro.module.playermanager.main.impl;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.module.playercore.dependency.PlayerEnv;
import com.zaltatro.module.playercore.listener.IPlayerListener;
import com.zaltatro.module.playercore.player.CoreQueuePlayer;
import com.zaltatro.module.playercore.player.ICoreQueuePlayer;
import com.zaltatro.module.playercore.util.ObserverManager;
import com.zaltatro.module.playermanager.main.IMainPlayerListener;
import com.zaltatro.module.playermanager.main.IMainPlayerManager;

/**
 * The main player manager: a core queue player with its information (Info), control (Control)
 * and queue (Queue) sides, the core's events passed to IMainPlayerListeners (ListenerDispatcher),
 * and the next song started when one completes, as the play mode says. A subclass turns songs into
 * sources by overriding loadDataSource (DJPlayerManager for the main queue, MusicPlayer for
 * segments).
 */
public class MainPlayerManager<T> implements IMainPlayerManager<T> {
    public final ObserverManager<IMainPlayerListener> mListenerManager = new ObserverManager<>();
    public final ICoreQueuePlayer<T> mCore;
    public final Info<T> mInfo;
    public final Control<T> mControl;
    public final Queue<T> mQueue;

    public MainPlayerManager() {
        Context context = PlayerEnv.context() != null ? PlayerEnv.context() : KGCommonApplication.getContext();
        mCore = new CoreQueuePlayer<>(context, null, this::loadDataSource);
        mInfo = new Info<>(mCore, mListenerManager);
        mControl = new Control<>(mCore);
        mQueue = new Queue<>(mCore, mListenerManager);
        mCore.audio().addListener(new InnerListener());
        mCore.audio().addListener(new ListenerDispatcher<>(mCore, mListenerManager));
        mCore.audio().addListener(new IPlayerListener.Default() {
            @Override
            public void onCompletion() {
                onSongCompleted();
            }
        });
    }

    /** Starts the song the play mode gives after a completion, if any. */
    protected void onSongCompleted() {
        int next = mQueue.getOnCompleteNextIndex();
        if (next >= 0) {
            mQueue.playByIndex(next, true);
        }
    }

    public ICoreQueuePlayer<T> getCore() {
        return mCore;
    }

    @Override
    public IInfo<T> getIInfo() {
        return mInfo;
    }

    @Override
    public IControl getIControl() {
        return mControl;
    }

    @Override
    public IQueue<T> getIQueue() {
        return mQueue;
    }

    /**
     * Gives the core the source of a song. This one plays a song that is a path or URL string;
     * subclasses resolve their own song types.
     */
    public void loadDataSource(T song, boolean autoPlay, long startMs, long endMs) {
        if (song instanceof String) {
            mCore.audio().setDataSource((String) song, startMs, endMs, null);
        }
    }
}
