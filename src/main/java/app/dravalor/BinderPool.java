/*
 * Keeps one process-wide handle to a pool of binders and hands out service binders by integer
 * code. When KGCommonApplication.isDjbgProcess() is true, the pool wraps a BinderProvider created
 * in the same process. In any other process it binds DjBGService and takes the pool from
 * onServiceConnected. A death recipient linked to the pool binder drops the handle, unbinds,
 * clears the static flags and binds again, so queryBinder returns null until the new connection
 * arrives. The static binding and djProcess flags are shared by all callers and record whether a
 * bind is in flight and whether a pool is reachable.
 */
package app.dravalor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.service.FileManagerImpl;
import com.zaltatro.framework.service.DjBGService;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherImpl;
import com.zaltatro.framework.service.lyravataropr.LyrAndAvatarOperation;

import app.dj.common.config.ConfigManager;
import app.message.MsgManager;
import app.util.BuildInfo;
import app.util.LogUtils;
import app.elrezo.ElrezoServiceImpl;
import app.dj.player.SegmentPlayerBinder;
import app.sleeptimer.MusicAlarmService;

public class BinderPool {

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed object.
     */
    public static volatile BinderPool instance;
    /**
     * Set to true by bindPoolService and back to false by either connection callback or by
     * binderDied.
     */
    public static boolean binding = false;
    public static boolean djProcess = false;
    public Context context;
    public ServiceConnection serviceConnection;
    /**
     * Null before the connection arrives and again after binder death, so readers copy it into a
     * local and check for null before use.
     */
    public IBinderPool binderPool;
    /**
     * 死亡代理
     */
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // A repeated death notice after the handle is already cleared does nothing, so only
            // one rebind starts.
            if (binderPool == null) {
                return;
            }
            // serviceConnection is cleared before bindPoolService runs because bindPoolService
            // only creates and binds a new connection while that field is null.
            binderPool.asBinder().unlinkToDeath(deathRecipient, 1);
            binderPool = null;
            unbindPoolService();
            serviceConnection = null;
            setDjProcess(false);
            setBinding(false);
            bindPoolService();
        }
    };

    public BinderPool(Context context) {

        // The singleton outlives callers, so it keeps the application context rather than the
        // caller's context.
        this.context = context.getApplicationContext();
        if (KGCommonApplication.isDjbgProcess()) {
            djProcess = true;
            // No service bind happens here: the pool is the provider object in this process.
            binderPool = IBinderPool.BinderPoolStub.asInterface(new BinderProvider());
            try {
                LogUtils.error("BinderPool", "为Binder对象设置死亡代理");
                binderPool.asBinder().linkToDeath(deathRecipient, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindPoolService();
        }

    }

    /**
     * Double-checked locking. Only the first call's context is used, and later arguments are
     * ignored.
     */
    public static BinderPool getInstance(Context context) {

        if (instance == null) {
            synchronized (BinderPool.class) {
                if (instance == null) {
                    instance = new BinderPool(context);
                    LogUtils.error("BinderPool", "getInstance new BinderPool");
                }
            }
        }
        return instance;
    }

    public static void setBinding(boolean binding) {
        BinderPool.binding = binding;
    }

    public static boolean isBinding() {
        return binding;
    }

    public static boolean isDjProcess() {
        return djProcess;
    }

    public static void setDjProcess(boolean djProcess) {
        BinderPool.djProcess = djProcess;
    }

    /**
     * Synchronized so concurrent callers cannot create two connections. binding is set to true
     * even when an existing connection makes the rest of the call a no-op.
     */
    public final synchronized void bindPoolService() {
        LogUtils.error("BinderPool", "bindPoolService");
        binding = true;
        if (serviceConnection == null) {
            Intent service = new Intent(context, DjBGService.class);
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtils.error("BinderPool", "onServiceDisconnected:" + name);
                    // Only the flags are cleared. binderPool and serviceConnection are kept, and
                    // with BIND_AUTO_CREATE the platform calls onServiceConnected again if the
                    // service comes back.
                    djProcess = false;
                    binding = false;

                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                    binderPool = IBinderPool.BinderPoolStub.asInterface(service);
                    LogUtils.error("BinderPool", "mBinderPool = " + binderPool + ";ComponentName=" + name);
                    djProcess = true;
                    binding = false;

                    try {
                        LogUtils.error("BinderPool", "为Binder对象设置死亡代理");
                        binderPool.asBinder().linkToDeath(deathRecipient, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The service is also started, not only bound, so it can keep running
                        // after this connection unbinds. Any failure here is ignored.
                        if (!BuildInfo.isServiceStarted()) {
                            context.startService(new Intent(context, DjBGService.class));
                        }
                    } catch (Exception ignored) {
                    }
                    LogUtils.error("BinderPool", "mCountDownLatch.countDown");

                }


            };
            LogUtils.error("BinderPool", "bindService----");
            // BIND_AUTO_CREATE creates the service if it is not running yet.
            context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
            LogUtils.error("BinderPool", "bind Pool Service！");
        } else {
            LogUtils.error("BinderPool", "have bind Pool Service！");
        }

    }

    /**
     * serviceConnection is not cleared here, so a later bindPoolService stays a no-op unless the
     * caller nulls it, as binderDied does. Unbind exceptions are swallowed.
     */
    public void unbindPoolService() {
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Returns null when no pool is connected, when the remote call fails, or when the provider
     * does not know the code.
     */
    public IBinder queryBinder(int binderCode) {

        IBinder binder = null;

        try {

            IBinderPool pool = binderPool;
            if (pool != null) {
                binder = pool.queryBinder(binderCode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return binder;

    }

    /**
     * The death recipient is unlinked before reset, so a later death of the pool binder no longer
     * triggers binderDied's rebind.
     */
    public void release() {
        try {
            unbindPoolService();
            IBinderPool pool = binderPool;
            if (pool != null) {
                pool.asBinder().unlinkToDeath(deathRecipient, 1);
                pool.reset();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps codes 1 to 10 to service binders and returns null for any other code. Codes 1 and 6
     * build a new object on each query, while the other codes return shared instances.
     */
    public static class BinderProvider extends IBinderPool.BinderPoolStub {

        @Override
        public IBinder queryBinder(int binderCode) throws RemoteException {
            IBinder binder;
            switch (binderCode) {
                case 1:
                    binder = new CacheServiceImpl();
                    break;
                case 2:
                    binder = FileManagerImpl.getInstance();
                    break;
                case 3:
                    binder = PlaybackImpl.getInstance();
                    break;
                case 4:
                    binder = ArtistMatcherImpl.getInstance();
                    break;
                case 5:
                    binder = LyrAndAvatarOperation.getInstance();
                    break;
                case 6:
                    binder = new MusicAlarmService();
                    break;
                case 7:
                    binder = ElrezoServiceImpl.getInstance();
                    break;
                case 8:
                    binder = SegmentPlayerBinder.getInstance();
                    break;
                case 9:
                    // Code 9 also calls init on each query, not only on the first.
                    binder = MsgManager.getInstance();
                    MsgManager.getInstance().init();
                    break;
                case 10:
                    binder = ConfigManager.getInstance();
                    break;
                default:
                    binder = null;
                    break;
            }
            return binder;
        }

        @Override
        public void reset() {
            KGCommonApplication.existBgProcess();

        }
    }
}
