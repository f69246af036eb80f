/*
 * Key event callback that also reports whether a key has already been handled.
 */
package app.framework;

import android.view.KeyEvent;

/**
 * 按键事件回调
 *
 */


public interface FrameworkKeyCallback extends KeyEvent.Callback {
    boolean isKeyHandled();
}
