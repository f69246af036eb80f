package com.zaltatro.framework.hack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Shared pieces of the system service hooks (ActivityManagerHacker, BluetoothAdapterHacker).
 */
public class SystemHacker {

    /**
     * The handler of a dynamic proxy that stands in for a system service client: each call goes to
     * performInvoke, which may answer it or hand it on to the original client. An exception thrown by the
     * original call reaches the caller as itself, not wrapped.
     */
    public abstract static class ProxyHandler implements InvocationHandler {
        /** The real client that calls are handed on to. */
        public final Object origin;

        public ProxyHandler(Object origin) {
            this.origin = origin;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                return performInvoke(proxy, method, args);
            } catch (InvocationTargetException e) {
                throw e.getCause() != null ? e.getCause() : e;
            }
        }

        public abstract Object performInvoke(Object proxy, Method fun, Object[] args) throws Throwable;
    }
}
