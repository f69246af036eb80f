/*
 * Exposes both superCall forms to page JavaScript through @JavascriptInterface and forwards them
 * to the command callback. The callback is held weakly, so once it is collected every call returns
 * an empty string.
 */
package app.renrovo.web.logic;

import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

public class JsBridge {
  public final WeakReference<WebLogicCallback> logicRef;

  public JsBridge(WebLogicCallback logic) {
    logicRef = new WeakReference<>(logic);
  }

  @JavascriptInterface
  public String superCall(int cmd, String json) {
    WebLogicCallback logic = logicRef.get();
    return logic!=null ? logic.onCommandWithJson(cmd, json) : "";
  }

  @JavascriptInterface
  public String superCall(int cmd) {
    WebLogicCallback logic = logicRef.get();
    return logic!=null ? logic.onCommand(cmd) : "";
  }
}
