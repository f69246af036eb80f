/*
 * No-op ViewComponent base: the two view setters store the view, the drawable and measure methods
 * return null, isVisible returns true, isAnimating returns false, and the other callbacks do
 * nothing. Inside a CompositeComponent these defaults leave the chained drawable and size
 * unchanged.
 */
package app.rallanex.component;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * {@link ViewComponent} 的基类，各回调默认为空实现
 */

public class BaseComponent<T extends View> implements ViewComponent<T> {
  public T view;
  public boolean visible;

  @Override public void initView(T view, TypedArray xmlStyleAttrs) {
    this.view = view;
  }

  @Override public void setView(T view) {
    this.view = view;
  }

  @Override public Drawable decorate(Drawable drawable) {
    return null;
  }

  @Override public Drawable getSelectedDrawable(int alpha) {
    return null;
  }

  @Override public Drawable getNormalDrawable(int alpha) {
    return null;
  }

  /**
   * Null tells CompositeComponent.measure to keep the size it already has.
   */
  @Override public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
    return null;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {

  }

  @Override public void onStart() {

  }

  @Override public void onStop() {

  }

  /**
   * Always true, so in a CompositeComponent's AND it never makes the group invisible.
   */
  @Override public boolean isVisible() {
    return true;
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {

  }

  @Override
  public void drawBefore(Canvas canvas) {

  }

  @Override
  public void drawContent(Canvas canvas) {

  }

  @Override
  public void drawAfter(Canvas canvas) {

  }

  @Override
  public boolean isAnimating() {
    return false;
  }

}
