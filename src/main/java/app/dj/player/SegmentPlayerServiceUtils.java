/*
 * Wraps calls to a segment player service, reached through a binder pool, behind static methods
 * that never throw. bindSegmentService fetches the binder, wraps it as the service interface,
 * calls init and then hands the service a fresh local Binder. getService rebinds whenever the
 * cached interface or binder is null or the binder has died. Each playback call first asks
 * checkServiceBinded, which returns true only inside the DJ process, so in other processes the
 * calls are skipped and return defaults such as null, 0, -1 or false; remote failures are printed
 * and swallowed.
 */
package app.dj.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import app.dravalor.BinderPool;
import app.util.LogUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;

/**
 * 使用播放管理接管播放
 */
public class SegmentPlayerServiceUtils {
    /**
     * Binder taken from the pool; getService checks that it is still alive before reusing it.
     */
    public static IBinder serviceBinder;
    /**
     * Shared cached interface; it is null before the first bind, or when the pool returned no
     * binder.
     */
    public static ISegmentPlayerService segmentService;
    /**
     * Local token passed to the service through setBinder after init; it is replaced on each
     * successful bind.
     */
    public static IBinder localBinder;

    public static void bindSegmentService() {
        // 连接新服务
        serviceBinder = BinderPool.getInstance(KGCommonApplication.getContext()).queryBinder(8);
        // asInterface gives null for a null binder, so the init block below is skipped when the
        // pool has nothing.
        segmentService = ISegmentPlayerService.Stub.asInterface(serviceBinder);
        if (segmentService != null) {
            try {
                // init runs before setBinder; if init throws, no token is created or passed to the
                // service.
                segmentService.init();
                Binder binder = new Binder();
                localBinder = binder;
                segmentService.setBinder(binder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean checkServiceBinded() {
        // Inside the DJ process the service counts as reachable. Outside it, a rebind starts only
        // when the pool is not already binding, and false is returned either way.
        if (BinderPool.isDjProcess()) {
            return true;
        }
        if (!BinderPool.isBinding()) {
            LogUtils.debug("SegmentPlayerServiceUtils", "播放服务断开，重新绑定checkServiceBinded");
            bindSegmentService();
        }
        return false;
    }

    public static SegmentWrapper getSegmentWrapper() {
        if (checkServiceBinded()) {
            try {
                // getService may rebind first, and the interface it returns can still be null; the
                // call then throws, and the exception is caught here.
                return getService().getCurrentSegment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static long getPosition() {
        if (checkServiceBinded()) {
            try {
                return getService().getCurrentPosition3();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 0 is also what an unbound or failing service yields, so callers cannot tell it apart
        // from a real position of 0.
        return 0;
    }

    /** Moves the current segment to position (ms); skipped when the service is not bound. */
    public static void seekTo(int position) {
        if (checkServiceBinded()) {
            try {
                getService().seek(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static ISegmentPlayerService getService() {
        // Any one of the three conditions forces a full rebind, which repeats init and sends a new
        // local binder.
        if (segmentService == null || serviceBinder == null || !serviceBinder.isBinderAlive()) {
            bindSegmentService();
        }
        return segmentService;
    }

    public static long getDuration() {
        if (checkServiceBinded()) {
            try {
                return getService().getDuration3();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static long getCurrentMixId() {
        SegmentWrapper segmentWrapper = getSegmentWrapper();
        // -1 stands for no current segment; for example, with the service unbound
        // getSegmentWrapper returns null and this returns -1.
        return segmentWrapper == null ? -1 : segmentWrapper.musicWrapper.getMixId();
    }

    public static boolean isSegmentPlaying() {
        if (checkServiceBinded()) {
            try {
                return getService().isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void pauseSegment() {
        if (checkServiceBinded()) {
            try {
                getService().pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void playSegment() {
        if (checkServiceBinded()) {
            try {
                getService().play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopSegment() {
        if (checkServiceBinded()) {
            try {
                getService().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopAndRelease() {
        if (checkServiceBinded()) {
            try {
                // stop runs before clearQueue; if stop throws, the queue is left as it was.
                getService().stop();
                getService().clearQueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isSegmentIndexValid(int affectedCount) {
        if (checkServiceBinded()) {
            try {
                return getService().seek(affectedCount);
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static void playSegmentAt(SegmentWrapper segmentWrapper, int seek) {
        // Wraps one segment as a one-element queue that starts at index 0, and passes the seek
        // offset through unchanged.
        playSegmentList(new SegmentWrapper[]{segmentWrapper}, 0, seek);
    }

    public static void playSegmentList(SegmentWrapper[] segmentWrappers, int pos, int seek) {
        if (checkServiceBinded()) {
            try {
                // Replaces the service queue with the array, starting at index pos and offset
                // seek.
                getService().setQueue(segmentWrappers, pos, seek);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int addSegments(long[] segmentIds, boolean notify) {
        int removedCount = 0;
        if (checkServiceBinded()) {
            try {
                // Passes on the count that removeTrackById2 reports; 0 is returned when unbound or
                // when the call fails.
                return getService().removeTrackById2(segmentIds, notify);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return removedCount;
    }

    public static boolean isMixPlaying(long mixId) {
        // The mix id is read first and the playing state second, each through its own service
        // call.
        return getCurrentMixId() == mixId && isSegmentPlaying();
    }

}
