/*
 * Keeps one process-wide hub for each kind of intercepted call (network, packages, telephony,
 * activity starts, providers, camera and audio, location, Wi-Fi, Bluetooth, file system), each
 * reached through a static accessor. The code that intercepts a call invokes the hub's notify or
 * exec method, which forwards the event to the registered callbacks in the order they were
 * registered. UnionMonitor lets one object implement the callbacks of nine of these hubs at once,
 * but it still has to be registered with each hub on its own.
 */
package com.zaltatro.framework.hack;

import java.net.InetAddress;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 系统调用的监听中心：各个 Hacker 截获系统调用后在这里通知关心它的监听者（如隐私调用的记录 InvokeTracer、
 * 隐式 Intent 的检查 StartActivityChecker）。每类调用一个分中心，监听者用 care 登记。
 * 有返回值的调用（exec*）返回 Reply：handled 为 true 时用 result 代替真正的调用，为 null 或未处理时照常调用系统。
 */
public class HackHub {

    /** 截获的调用的处理结果 */
    public static class Reply {
        public final boolean handled;
        /**
         * Held as Object, so the caller casts it to the return type of the call it replaces.
         */
        public final Object result;

        public Reply(boolean handled, Object result) {
            this.handled = handled;
            this.result = result;
        }
    }

    /** 关心所有种类调用的监听者 */
    public interface UnionMonitor extends Net.Callback, Pkg.Callback, Phone.Callback, ActivityManager.Callback,
            Provider.Callback, Camera.Callback, Location.Callback, Wifi.Callback, Bluetooth.Callback {
    }

    /** 监听者列表；通知时逐个回调，一个出错不影响其他 */
    static class Hub<T> {
        /**
         * CopyOnWriteArrayList lets care and ignore run on other threads while a notify loop
         * iterates. Each loop walks the snapshot taken when it began, so a listener added during a
         * notify first hears the next event.
         */
        final CopyOnWriteArrayList<T> callbacks = new CopyOnWriteArrayList<>();

        public void care(T callback) {
            // Null is dropped, and addIfAbsent skips a callback that is already present, so
            // registering twice still gives one call per event.
            if (callback != null) {
                callbacks.addIfAbsent(callback);
            }
        }

        public void ignore(T callback) {
            // Removing a callback that was never added does nothing.
            callbacks.remove(callback);
        }
    }

    public static class Net extends Hub<Net.Callback> {
        public interface Callback {
            void onNetConnect(InetAddress address);
        }

        /**
         * Each notify runs on the caller's thread and returns only after every callback has
         * returned, so a slow listener holds up the code that intercepted the call.
         */
        public void notifyConnect(InetAddress address) {
            for (Callback c : callbacks) {
                c.onNetConnect(address);
            }
        }
    }

    public static class Pkg extends Hub<Pkg.Callback> {
        public interface Callback {
            void onGetInstalledApplications(boolean allow);

            void onGetInstalledPackages(boolean allow);
        }

        public void notifyGetInstalledApplications(boolean allow) {
            for (Callback c : callbacks) {
                c.onGetInstalledApplications(allow);
            }
        }

        public void notifyGetInstalledPackages(boolean allow) {
            for (Callback c : callbacks) {
                c.onGetInstalledPackages(allow);
            }
        }
    }

    public static class Phone extends Hub<Phone.Callback> {
        public interface Callback {
            void onGetAllCellInfo(boolean allow);

            void onGetCellLocation(boolean allow);

            void onGetNeighboringCellInfo(boolean allow);

            void onGetDeviceId0(boolean allow);

            void onGetDeviceId1(boolean allow);

            void onGetImei(boolean allow);

            void onGetLine1Number(boolean allow);

            void onGetMeid(boolean allow);

            void onGetNai(boolean allow);

            void onGetSimSerialNumber(boolean allow);

            void onGetSubscriberId(boolean allow);

            void onGetVoiceMailNumber(boolean allow);
        }

        public void notifyGetImei(boolean allow) {
            for (Callback c : callbacks) {
                c.onGetImei(allow);
            }
        }

        public void notifyGetMeid(boolean allow) {
            for (Callback c : callbacks) {
                c.onGetMeid(allow);
            }
        }

        /**
         * Slot 1 goes to onGetDeviceId1; every other slot value, including 0 and negative numbers,
         * goes to onGetDeviceId0.
         */
        public void notifyGetDeviceId(int slot, boolean allow) {
            for (Callback c : callbacks) {
                if (slot == 1) {
                    c.onGetDeviceId1(allow);
                } else {
                    c.onGetDeviceId0(allow);
                }
            }
        }
    }

    public static class ActivityManager extends Hub<ActivityManager.Callback> {
        public interface Callback {
            void onStartActivity(Object[] args);
        }

        /**
         * startActivity 被调用，args 为它的参数。
         */
        public void notifyStartActivity(Object[] args) {
            // Every callback gets the same args array, so a change one callback makes to it is
            // seen by those after it.
            for (Callback c : callbacks) {
                c.onStartActivity(args);
            }
        }
    }

    public static class Provider extends Hub<Provider.Callback> {
        public interface Callback {
            void onQuery(String uri, boolean allow);
        }

        public void notifyQuery(String uri, boolean allow) {
            for (Callback c : callbacks) {
                c.onQuery(uri, allow);
            }
        }
    }

    public static class Camera extends Hub<Camera.Callback> {
        public interface Callback {
            void onCamera();

            void onAudio();
        }

        public void notifyCamera() {
            for (Callback c : callbacks) {
                c.onCamera();
            }
        }

        /**
         * Audio shares the Camera hub, so one listener receives both camera and audio events.
         */
        public void notifyAudio() {
            for (Callback c : callbacks) {
                c.onAudio();
            }
        }
    }

    public static class Location extends Hub<Location.Callback> {
        public interface Callback {
            void onOperateLocation();
        }

        public void notifyOperateLocation() {
            for (Callback c : callbacks) {
                c.onOperateLocation();
            }
        }
    }

    public static class Wifi extends Hub<Wifi.Callback> {
        public interface Callback {
            void onGetWifiInfo(boolean allow);

            void onGetScanResults(boolean allow);
        }

        public void notifyGetWifiInfo(boolean allow) {
            for (Callback c : callbacks) {
                c.onGetWifiInfo(allow);
            }
        }

        public void notifyGetScanResults(boolean allow) {
            for (Callback c : callbacks) {
                c.onGetScanResults(allow);
            }
        }
    }

    public static class Bluetooth extends Hub<Bluetooth.Callback> {
        public interface Callback {
            void onGetBluetoothGatt(boolean allow);
        }

        /**
         * getBluetoothGatt 被调用：通知监听者（放行），由系统照常处理，所以返回 null。
         */
        public Reply execGetBluetoothGatt() {
            for (Callback c : callbacks) {
                c.onGetBluetoothGatt(true);
            }
            return null;
        }
    }

    /**
     * FileSystem is the one hub whose callback UnionMonitor does not extend, so file events need a
     * listener registered here separately.
     */
    public static class FileSystem extends Hub<FileSystem.Callback> {
        public interface Callback {
            void onCreate(String path);

            void onDelete(String path);
        }

        public void notifyCreate(String path) {
            for (Callback c : callbacks) {
                c.onCreate(path);
            }
        }

        public void notifyDelete(String path) {
            for (Callback c : callbacks) {
                c.onDelete(path);
            }
        }
    }

    /**
     * Each hub is created eagerly with the class and shared by the whole process. The accessors
     * below always return these same instances, so a listener registered through an accessor is
     * seen by every notifier that uses it.
     */
    private static final Net NET = new Net();
    private static final Pkg PKG = new Pkg();
    private static final Phone PHONE = new Phone();
    private static final ActivityManager AM = new ActivityManager();
    private static final Provider PROVIDER = new Provider();
    private static final Camera CAMERA = new Camera();
    private static final Location LOCATION = new Location();
    private static final Wifi WIFI = new Wifi();
    private static final Bluetooth BLUETOOTH = new Bluetooth();
    private static final FileSystem FILE = new FileSystem();

    public static Net net() {
        return NET;
    }

    public static Pkg pkg() {
        return PKG;
    }

    public static Phone phone() {
        return PHONE;
    }

    public static ActivityManager am() {
        return AM;
    }

    public static Provider provider() {
        return PROVIDER;
    }

    public static Camera camera() {
        return CAMERA;
    }

    public static Location location() {
        return LOCATION;
    }

    public static Wifi wifi() {
        return WIFI;
    }

    public static Bluetooth bluetooth() {
        return BLUETOOTH;
    }

    public static FileSystem file() {
        return FILE;
    }
}
