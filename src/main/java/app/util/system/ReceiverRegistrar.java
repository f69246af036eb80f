/*
 * Registers and unregisters a BroadcastReceiver against the application taken from the runtime
 * PushManager. Registration can go through LocalBroadcastManager for in-process broadcasts,
 * through the application's global registry, or through both. Each call catches and prints any
 * Throwable, so failures never reach the caller.
 */
package app.util.system;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import push.runtime.PushManager;

public class ReceiverRegistrar {

    /**
     * Uses the same receiver and filter in both registries, so a matching intent can arrive
     * through either path; pair it with unregisterAll.
     */
    public static void registerAll(final BroadcastReceiver receiver, IntentFilter filter) {
        registerLocal(receiver, filter);
        registerGlobal(receiver, filter);
    }

    /**
     * Unregistering a receiver the application never registered throws IllegalArgumentException,
     * which is caught here.
     */
    public static void unregisterGlobal(BroadcastReceiver receiver) {
        try {
            PushManager.getInstance().getApplication().unregisterReceiver(receiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void registerGlobal(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            PushManager.getInstance().getApplication().registerReceiver(receiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this removes only the local registration.
     */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(PushManager.getInstance().getApplication())
                    .unregisterReceiver(receiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void unregisterAll(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
        unregisterGlobal(receiver);
    }

    public static void registerLocal(final BroadcastReceiver receiver, IntentFilter filter) {
        try {
            LocalBroadcastManager.getInstance(PushManager.getInstance().getApplication())
                    .registerReceiver(receiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
