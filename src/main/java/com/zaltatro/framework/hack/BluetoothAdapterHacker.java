package com.zaltatro.framework.hack;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BluetoothAdapterHacker {
    public static final String TAG = "Hack.Bluetooth";

    /**
     * The hook runs on the bridge's scheduler, not on the calling thread.
     */
    public static void injectAsync(Context base) {
        SystemHackerManager.getSandBoxHostBridge().schedule(() -> injectInner(base));
    }

    public static void injectInner(Context base) {
        Context context = base.getApplicationContext();
        try {
            // Holding the class lock keeps this check-and-create from interleaving with other code
            // that locks BluetoothAdapter.class.
            synchronized (BluetoothAdapter.class) {
                Field sAdapterField = BluetoothAdapter.class.getDeclaredField("sAdapter");
                sAdapterField.setAccessible(true);
                BluetoothAdapter sAdapter = (BluetoothAdapter) sAdapterField.get(null);
                // An adapter that already exists is left unwrapped. Only an adapter created here
                // gets the proxy.
                if (sAdapter != null) {
                    return;
                }

                sAdapter = BluetoothAdapter.getDefaultAdapter();
                // Null means the device has no Bluetooth adapter, so there is nothing to wrap.
                if (sAdapter == null) {
                    return;
                }

                Field mManagerServiceField = BluetoothAdapter.class.getDeclaredField("mManagerService");
                mManagerServiceField.setAccessible(true);
                Object mManagerService = mManagerServiceField.get(sAdapter);

                Class<?> IBluetoothManager = Class.forName("android.bluetooth.IBluetoothManager");
                mManagerServiceField.set(
                        sAdapter,
                        Proxy.newProxyInstance(
                                context.getClassLoader(),
                                new Class[]{IBluetoothManager},
                                new BMClientProxy(mManagerService)));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class BMClientProxy extends SystemHacker.ProxyHandler {
        public BMClientProxy(Object origin) {
            super(origin);
        }

        @Override
        public Object performInvoke(Object proxy, Method fun, Object[] args) throws Throwable {
            final String methodName = fun.getName();
            Log.i(TAG, "BLT >> " + methodName);

            HackHub.Reply hackRet = null;
            switch (methodName) {
                case "getBluetoothGatt":
                    hackRet = HackHub.bluetooth().execGetBluetoothGatt();
                    break;
            }

            // A null or unhandled reply falls through to the real manager. A handled reply's
            // result is returned even when it is null.
            if (hackRet != null && hackRet.handled) {
                return hackRet.result;
            } else {
                return fun.invoke(origin, args);
            }
        }
    }
}
