package com.zaltatro.framework.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.kugouplayer.KGRemoteControlClient;
import com.zaltatro.common.filemanager.job.RuntimeManager;
import com.zaltatro.common.filemanager.service.FileManagerImpl;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.player.manager.DJPlayerManager;
import com.zaltatro.module.playercore.dependency.PlayerEnv;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.EqualizerPrefs;
import app.dravalor.BinderPool;
import app.dravalor.IBinderPool;
import app.dravalor.CacheServiceImpl;
import app.dravalor.GlobalVariate;
import app.env.GlobalVariateUtil;
import app.dravalor.PlaybackImpl;
import app.host.HostConfig;
import app.priribex.player.PriribexPlayerManager;
import app.priribex.player.PriribexPlayerManager2;
import app.sleeptimer.SleepTimerController;
import dj.notification.PlaybackNotifier;

/**
 * The program's two processes as they start: the background process (":djbg") with its host DjBGService and
 * the shared settings it keeps, then the UI process, bound to DjBGService, which answers with BinderPool's
 * pool binder; PlaybackServiceUtil reaches PlaybackImpl (code 3) through it. Robolectric runs both in one
 * JVM, one after the other, so the singletons an earlier test left are dropped first.
 */
public final class BackgroundService {
    private BackgroundService() {
    }

    public static void bind(Application app) {
        HostConfig.getInstance().setRouter(ROUTER);
        IBinder pool = startBackgroundProcess(app);

        // the UI process binds to it
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DjBGService.class),
                new ComponentName(app, DjBGService.class), pool);
        BinderPool.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The background process as it starts (its statics fresh): its host DjBGService, the shared settings it keeps
     * (binder 1) and the playback binder's setup; then back in the UI process. Returns the pool binder that
     * DjBGService answers a bind with. StartProgram's start runs this too.
     */
    public static IBinder startBackgroundProcess(Application app) {
        BinderPool.instance = null;
        BinderPool.binding = false;
        BinderPool.djProcess = false;
        PlaybackServiceUtil.serviceInstance_ = null;
        PlaybackServiceUtil.serviceBound_ = false;
        PlaybackImpl.instance = null;
        PlaybackImpl.playerManager = null;
        PlaybackImpl.initialized = false;
        DJPlayerManager.mInstance = null;
        EqualizerPrefs.instance = null;
        CacheServiceImpl.store = null;
        CacheServiceImpl.remote = null;
        GlobalVariateUtil.remoteService = null;
        GlobalVariateUtil.serviceBound = false;
        SleepTimerController.service = null;
        KGRemoteControlClient.mKGRemoteControlClient = null;
        PlaybackNotifier.instance = null;
        // the file manager keeps its runtime files by file id, and each test starts with an empty database
        if (RuntimeManager.instance != null && RuntimeManager.instance.handler != null) {
            RuntimeManager.instance.handler.getLooper().quit();
        }
        RuntimeManager.instance = null;
        FileManagerImpl.instance = null;
        FileServiceUtil.mFileManagerService = null;
        FileServiceUtil.bConnected = false;

        // the background process starts: its host service, and the shared settings it keeps (binder 1)
        startProcess(app, app.getPackageName() + KGCommonApplication.DJBG_PROCESS_SUFFIX);
        Intent intent = new Intent(app, DjBGService.class);
        IBinder pool = Robolectric.buildService(DjBGService.class, intent).create().get().onBind(intent);
        try {
            GlobalVariate.Stub.asInterface(IBinderPool.BinderPoolStub.asInterface(pool).queryBinder(1)).reset();
            // the playback binder's init (the UI's first call) sets it up on the background process's own looper
            PlaybackImpl.getInstance().init();
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
        if (!await(() -> PlaybackImpl.getInstance().sessionHelper != null)) {
            throw new AssertionError("the playback binder was not set up");
        }
        startProcess(app, app.getPackageName());
        return pool;
    }

    private static void startProcess(Application app, String processName) {
        ShadowApplication.setProcessName(processName);
        new KGCommonApplication(app, 0, false, 0L, 0L, null).onBaseContextAttached(app);
        PlayerEnv.initiator().setContext(app).done();
    }

    /**
     * The part of KGDJApplication's router (MainFrameBridge, still pending) that the background process
     * uses: the chat room player, PriribexPlayerManager2.
     */
    private static final HostConfig.FragmentRouter ROUTER = new HostConfig.FragmentRouter() {
        @Override
        public Class<? extends AbsFrameworkFragment> getFragmentClass() {
            return null;
        }

        @Override
        public void launch(AbsBaseActivity activity, int viewId, int viewIdDoPress, String staticsKey, boolean backTo) {
        }

        @Override
        public boolean isSupported(AbsFrameworkActivity activity) {
            return false;
        }

        @Override
        public int getMode(AbsFrameworkActivity activity) {
            return 0;
        }

        @Override
        public PriribexPlayerManager getPresenter() {
            return PriribexPlayerManager2.getInstance2();
        }
    };

    /** A local audio file of durationMs that Robolectric's MediaPlayer can play, as the file manager keeps it. */
    public static KGFile song(Application app, String name, int durationMs) throws IOException {
        File f = new File(app.getFilesDir(), name + ".mp3");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        KGFile file = new KGFile();
        file.setFilepath(f.getAbsolutePath());
        file.setTrackName(name);
        file.setSinger("DJ " + name);
        file.setMusichash(Integer.toHexString(name.hashCode()));
        file.setFileid(Math.abs(name.hashCode()));
        return file;
    }

    /** Runs the main looper until the condition holds (the player works on its own threads too; a slow machine gets 30 s). */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Moves Robolectric's clock on (the songs play, timers run). */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
