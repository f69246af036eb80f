/*
 * Checked exception with no message or cause; callers must declare or catch it.
 */
package com.zaltatro.framework.service.ipc.peripheral;

public class NoServiceException extends Exception {
    public NoServiceException() {
        super();
    }
}
