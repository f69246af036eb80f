/*
 * Keeps one process-wide handle to the bound download service in static fields. bindToService
 * counts a binding and starts the bind; the connection callback stores the service and replays
 * requests that download and stopDownload queued meanwhile; unbindFromService drops the handle and
 * the queue when the last counted binding is released.
 */
package com.studio.autoupdate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.studio.autoupdate.download.DefaultProgressListener;
import com.studio.autoupdate.download.DownloadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the update library's {@link DownloadService} in this process: binds to it and hands
 * it downloads. Requests made before the service is connected wait and run once it is.
 */
public class DownloadServiceUtil {

    /** Stands for one binding; give it back to {@link #unbindFromService}. */
    public static class DownloadServiceToken {
        final Context context;
        final ServiceConnection connection;

        DownloadServiceToken(Context context, ServiceConnection connection) {
            this.context = context;
            this.connection = connection;
        }
    }

    private static BaseDownloadService service;
    private static final List<Runnable> pending = new ArrayList<>();
    /**
     * For example, two binds and one successful unbind leave 1, so the handle stays; the second
     * unbind brings it to 0.
     */
    private static int bindings;

    private DownloadServiceUtil() {
    }

    /** @return true while the service is connected */
    public static synchronized boolean isInitialized() {
        return service != null;
    }

    public static DownloadServiceToken bindToService(Context context) {
        // The application context is used for binding and kept in the token, so unbindService runs
        // on the same context that bound.
        Context app = context.getApplicationContext();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The queue is copied and cleared under the lock and run after the lock is
                // released, so other threads never wait on the lock while queued requests run.
                List<Runnable> queued;
                synchronized (DownloadServiceUtil.class) {
                    service = ((BaseDownloadService.LocalBinder) binder).getService();
                    queued = new ArrayList<>(pending);
                    pending.clear();
                }
                for (Runnable request : queued) {
                    request.run();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (DownloadServiceUtil.class) {
                    service = null;
                }
            }
        };
        synchronized (DownloadServiceUtil.class) {
            bindings++;
        }
        app.bindService(new Intent(app, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
        return new DownloadServiceToken(app, connection);
    }

    public static void unbindFromService(DownloadServiceToken token) {
        if (token == null) {
            return;
        }
        try {
            // An IllegalArgumentException means the connection is not registered. Returning leaves
            // the count unchanged, so a token released twice counts only once.
            token.context.unbindService(token.connection);
        } catch (IllegalArgumentException e) {
            // Already unbound.
            return;
        }
        synchronized (DownloadServiceUtil.class) {
            if (--bindings == 0) {
                service = null;
                pending.clear();
            }
        }
    }

    public static void download(final String url, final String filePath, final DefaultProgressListener listener) {
        run(() -> service.download(url, filePath, listener));
    }

    public static void stopDownload(final String url) {
        run(() -> service.stopDownload(url));
    }

    /** @return the download written to filePath, or null (also while the service is not connected) */
    public static synchronized DownloadFile getDownloadFile(String filePath) {
        return service == null ? null : service.getDownloadFile(filePath);
    }

    private static void run(Runnable request) {
        synchronized (DownloadServiceUtil.class) {
            // Checking and enqueueing under one lock means a request cannot land in the queue
            // after onServiceConnected has taken its copy.
            if (service == null) {
                pending.add(request);
                return;
            }
        }
        request.run();
    }
}
