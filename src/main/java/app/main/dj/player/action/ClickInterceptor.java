/*
 * Callback through which a caller takes over an item's click; returning true skips the default
 * click handling.
 */
package app.main.dj.player.action;

import app.size.SizeSpec;

public interface ClickInterceptor {

    boolean intercept(SizeSpec item);

}
