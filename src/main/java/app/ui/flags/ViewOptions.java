/*
 * Chainable view option setters; each returns this so calls can be strung together.
 */
package app.ui.flags;

/**
 * 通用视图选项构建器。
 */
public class ViewOptions {

  public ViewOptions setClickable(boolean clickable) {
    return this;
  }

  public ViewOptions setFocusable(boolean focusable) {
    return this;
  }

  public ViewOptions setAnimated(boolean animated) {
    return this;
  }

}
