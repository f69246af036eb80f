/*
 * Abstract router for registering an IDownloadListener under a string key. get() returns the
 * shared sInstance as it stands, which can be null, Proxy is its concrete subclass, and
 * METHOD_register is an int code for the register call.
 */
package com.zaltatro.common.filemanager.p2phelper;

import android.os.Bundle;

import com.zaltatro.common.filemanager.IDownloadListener;

public abstract class DownloadCallbackRouter {

    public static final int METHOD_register = 1;

    public static volatile DownloadCallbackRouter sInstance;

    public static class Proxy extends DownloadCallbackRouter {

        @Override
        public void register(String key, IDownloadListener iDownloadListener) {
            if (iDownloadListener != null) {
                new Bundle();
            }
        }
    }

    public abstract void register(String key, IDownloadListener iDownloadListener);

    public static DownloadCallbackRouter get() {
        if (sInstance == null) {
            synchronized (DownloadCallbackRouter.class) {
            }
        }
        return sInstance;
    }
}
