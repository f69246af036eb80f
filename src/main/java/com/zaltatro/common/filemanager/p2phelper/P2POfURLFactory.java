/*
 * Keeps one factory per queue type in sFactoryMap and uses it to create class 17 P2POfURL objects
 * that share that queue and have the factory as their picker. The factory holds the objects it
 * creates only by weak reference. Its DownloadCallback, an IDownloadListener stub, passes each
 * progress and state event to every object still alive and drops cleared references as it goes.
 * That state event is what releases a P2POfURL blocked in waitForJob.
 */
package com.zaltatro.common.filemanager.p2phelper;

import android.os.RemoteException;

import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class P2POfURLFactory implements P2POfURL.IP2POfURLPicker {

    public static final String TAG = "P2POfURLFactory";

    public static HashMap<String, P2POfURLFactory> sFactoryMap = new HashMap<>();
    /**
     * Shared across all queue types and emptied by resetPicked.
     */
    public static HashMap<String, Boolean> sIsPicked = new HashMap<>();
    public IP2PPicker picker = null;
    public String queueType;
    /**
     * Guarded by its own monitor; weak references let a P2POfURL be collected once its caller
     * drops it.
     */
    public ArrayList<WeakReference<P2POfURL>> p2pOfUrlList;
    public DownloadCallback callback;

    public interface IP2PPicker {
        int getSampleRate();
    }

    public class DownloadCallback extends IDownloadListener.Stub {

        @Override
        public void onProgressChanged(long jobID, KGDownloadingInfo kGDownloadingInfo) throws RemoteException {
            // The list lock is held for the whole dispatch, so createP2POfURL waits while an event
            // is being delivered.
            synchronized (P2POfURLFactory.this.p2pOfUrlList) {
                Iterator it = P2POfURLFactory.this.p2pOfUrlList.iterator();
                while (it.hasNext()) {
                    P2POfURL p2POfURL = (P2POfURL) ((WeakReference) it.next()).get();
                    if (p2POfURL != null) {
                        p2POfURL.onProgressChanged(jobID, kGDownloadingInfo);
                    } else {
                        it.remove();
                    }
                }
            }
        }

        @Override
        public void onStateChanged(long jobID, KGDownloadingInfo kGDownloadingInfo, int error) throws RemoteException {
            synchronized (P2POfURLFactory.this.p2pOfUrlList) {
                Iterator it = P2POfURLFactory.this.p2pOfUrlList.iterator();
                while (it.hasNext()) {
                    P2POfURL p2POfURL = (P2POfURL) ((WeakReference) it.next()).get();
                    if (p2POfURL != null) {
                        p2POfURL.onStateChanged(jobID, kGDownloadingInfo, error);
                    } else {
                        it.remove();
                    }
                }
            }
        }
    }

    public P2POfURLFactory(String queueType) {
        this.queueType = queueType;
        this.p2pOfUrlList = new ArrayList<>();
        this.callback = new DownloadCallback();
    }

    public static P2POfURLFactory getFactory(String queueType) {
        P2POfURLFactory p2POfURLFactory;
        synchronized (sFactoryMap) {
            // Lookup and insert happen under one lock so concurrent callers for a queue type get
            // the same factory.
            if (sFactoryMap.containsKey(queueType)) {
                p2POfURLFactory = sFactoryMap.get(queueType);
            } else {
                p2POfURLFactory = new P2POfURLFactory(queueType);
                sFactoryMap.put(queueType, p2POfURLFactory);
            }
        }
        return p2POfURLFactory;
    }

    public static void resetPicked() {
        synchronized (sIsPicked) {
            sIsPicked.clear();
        }
    }

    public P2POfURL createP2POfURL(String source) {
        P2POfURL p2POfURL = P2POfURL.createImage(source, this.queueType);
        p2POfURL.setPicker(this);
        // Only a weak reference is kept here; callers must hold on to the P2POfURL for it to keep
        // receiving events.
        WeakReference weakReference = new WeakReference(p2POfURL);
        synchronized (this.p2pOfUrlList) {
            this.p2pOfUrlList.add(weakReference);
        }
        return p2POfURL;
    }

    public void setMaxConcurrence(int maxConcurrence) {
        FileServiceUtil.setMaxConcurrence(maxConcurrence, this.queueType);
    }

    public void setPicker(IP2PPicker picker) {
        // Only the first non-null picker is kept; later calls are ignored.
        if (this.picker == null) {
            this.picker = picker;
        }
    }

    @Override
    public boolean isPicked() {
        // Always true, so the picker check in canP2P never blocks P2P for objects made here.
        return true;
    }
}
