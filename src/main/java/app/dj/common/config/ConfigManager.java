/*
 * Two pieces of state are shared across binder threads: the set of scheduled message ids, guarded
 * by its own monitor, and a concurrent map from topic to callback list. Lists are only built up or
 * emptied through the map's compute calls. A topic's list is created on its first add and removed
 * from the map when its last callback leaves, so an empty topic never stays in the map.
 */
package app.dj.common.config;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.ipc.push.MessagePusherService;
import app.lib.common.callback.ServiceCallback;

/**
 * Background-process side of the message pusher binder (BinderPool code 10). It keeps the messages
 * scheduled through it until they are counted, and the callbacks registered per topic. The names
 * follow ServiceProxy's calls: registerListener/addCallback/bindListener reach updateTopic,
 * unsubscribeTopic and registerCallback, which add a callback; unregisterListener/removeCallback/
 * removeListener reach addTopic, subscribeTopic and removeTopic, which drop it.
 */
public class ConfigManager extends MessagePusherService.MessagePusherStub {

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ConfigManager instance;

    /**
     * A set, so a repeated messageId is counted once; no shown call removes ids.
     */
    private final Set<Long> pending = new LinkedHashSet<>();

    private final Map<String, RemoteCallbackList<ServiceCallback>> topics = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int getPendingCount() throws RemoteException {
        // Locked on the set itself because binder calls may arrive concurrently and LinkedHashSet
        // has no locking of its own.
        synchronized (pending) {
            return pending.size();
        }
    }

    @Override
    public void scheduleMessage(int messageType, boolean async, long messageId) throws RemoteException {
        synchronized (pending) {
            pending.add(messageId);
        }
    }

    @Override
    public void subscribeTopic(String topic, ServiceCallback sink) throws RemoteException {
        remove(topic, sink);
    }

    @Override
    public void unsubscribeTopic(String topic, ServiceCallback sink) throws RemoteException {
        add(topic, sink);
    }

    @Override
    public void addTopic(String topic, ServiceCallback sink) throws RemoteException {
        remove(topic, sink);
    }

    @Override
    public void removeTopic(String topic, ServiceCallback sink) throws RemoteException {
        remove(topic, sink);
    }

    @Override
    public void updateTopic(String topic, ServiceCallback sink) throws RemoteException {
        add(topic, sink);
    }

    @Override
    public int getPushStatus() throws RemoteException {
        // This process holds no push connection of its own.
        return 0;
    }

    @Override
    public void registerCallback(String action, ServiceCallback sink) throws RemoteException {
        add(action, sink);
    }

    private void add(String topic, ServiceCallback sink) {
        if (topic == null || sink == null) {
            return;
        }
        // compute runs atomically for the key, so two concurrent adds to a new topic share one
        // list instead of one overwriting the other.
        topics.compute(topic, (t, list) -> {
            if (list == null) {
                list = new RemoteCallbackList<>();
            }
            list.register(sink);
            return list;
        });
    }

    private void remove(String topic, ServiceCallback sink) {
        // This lookup only allows an early exit; the removal itself runs again inside
        // computeIfPresent, so it acts on whichever list is current.
        RemoteCallbackList<ServiceCallback> list = topic == null ? null : topics.get(topic);
        if (list == null || sink == null) {
            return;
        }
        topics.computeIfPresent(topic, (t, current) -> {
            current.unregister(sink);
            // Returning null deletes the mapping, so a topic emptied here is gone and a later add
            // starts a fresh list.
            return current.getRegisteredCallbackCount() == 0 ? null : current;
        });
    }
}
