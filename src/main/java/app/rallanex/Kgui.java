/*
 * Process-wide singleton holding one ConfigImpl, from which it reads the Context, the listeners
 * and the enabled flag. getConfig creates that ConfigImpl on first use; the other getters read the
 * field directly, so getConfig must be called first.
 */
package app.rallanex;

import android.content.Context;

public class Kgui {

  /**
   * Double-checked locking over the volatile instance field.
   */
  public static Kgui getInstance() {
    if (instance == null) {
      synchronized (Kgui.class) {
        if (instance == null) {
          instance = new Kgui();
        }
      }
    }
    return instance;
  }

  public Context getContext() {
    return config.context;
  }

  public Builder.AttributeListener getAttributeListener() {
    return config.attributeListener;
  }

  public Builder.ErrorListener getErrorListener() {
    return config.errorListener;
  }

  public volatile static Kgui instance;
  public ConfigImpl config;

  public Builder getConfig() {
    if (Kgui.getInstance().config == null) {
      Kgui.getInstance().config = new ConfigImpl();
    }
    return Kgui.getInstance().config;
  }

  public boolean isDebug() {
    return config.enabled;
  }
}
