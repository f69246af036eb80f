package app.rallanex.component;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 子view基类
 * 1.初始化子view
 * 2.测量
 * 3.回调子view生命周期
 * 4.{@Drawable}的View专用（在{@link ViewComponent#decorate}返回的{@link Drawable}流转其所有子元素）
 * 5.解析{@link android.content.res.TypedArray}
 *
 */

public interface ViewComponent<T extends View> {

  /**
   * 设置view引用
   */
  void setView(T view);

  /**
   * 初始化子view
   */
  void initView(T view, TypedArray xmlStyleAttrs);

  /**
   * 测量尺寸
   *
   * @return int[0]为宽，int[1]为高，返回null表示不处理
   */
  int[] measure(int widthMeasureSpec, int heightMeasureSpec);

  /**
   * CompositeComponent forwards the same values unchanged to every child.
   */
  void onLayout(boolean changed, int left, int top, int right, int bottom);


  void setBounds(int left, int top, int right, int bottom);
  /**
   * 专用于{@link Drawable}的View使用，对其流转装饰该性质的{@link Drawable}
   */
  Drawable decorate(Drawable drawable);

  /**
   * 获取选中状态的{@link Drawable}
   */
  Drawable getSelectedDrawable(int alpha);

  /**
   * 获取未选中状态的{@link Drawable}
   */
  Drawable getNormalDrawable(int alpha);

  /**
   * view start生命周期回调
   */
  void onStart();

  /**
   * view stop生命周期回调
   */
  void onStop();

  /**
   * Three passes; a composite runs one pass across all its children per call.
   */
  void drawBefore(Canvas canvas);

  void drawContent(Canvas canvas);

  void drawAfter(Canvas canvas);

  /**
   * 是否可见
   */
  boolean isVisible();

  /**
   * A composite reports true if any child is animating.
   */
  boolean isAnimating();
}
