/*
 * Fans each ViewComponent call out to its children in list order. Lifecycle, layout, bounds and
 * draw calls pass through unchanged; decorate, the drawable getters and measure chain results so
 * each child sees what earlier ones produced; visibility is combined with AND and animation with
 * OR. All methods reach the list through getChildren, so overriding it changes the source for
 * every call.
 */
package app.rallanex.component;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.rallanex.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 子view集合
 * 1.初始化 子view
 * 2.回调子view生命周期
 * 3.{@Drawable}的View专用（在{@link CompositeComponent#decorate}返回的{@link Drawable}会流转其所有子元素）
 *
 *
 */

public class CompositeComponent<T extends View> implements ViewComponent<T> {

    /**
     * Public and mutable; it starts as an empty list, so the null checks below matter only if it
     * is replaced or getChildren is overridden.
     */
    public List<ViewComponent<T>> children = new ArrayList<>();

    /**
     * Matches the runtime class exactly, so subclasses do not match; returns the first hit, or
     * null.
     */
    public ViewComponent<T> findChild(Class<ViewComponent<T>> component) {
        for (ViewComponent<T> componentChild : getChildren()) {
            if (componentChild.getClass() == component){
                return componentChild;
            }
        }
        return null;
    }

    /**
     * The view is neither kept nor passed on; children receive it only through initView.
     */
    @Override
    public void setView(T view) {
        // ignore
    }

    /**
     * Pipes the drawable through each child; a null return keeps the current one. Example: A
     * returns null and B wraps d into d2, so the result is d2.
     */
    @Override
    public Drawable decorate(Drawable drawable) {
        for (ViewComponent<T> componentChild : getChildren()) {
            Drawable decorate = componentChild.decorate(drawable);
            if (decorate != null) {
                drawable = decorate;
            }
        }
        return drawable;
    }

    /**
     * The first child returning a non-null drawable supplies it, and each later child only
     * decorates it. Example: child 1 gives null, child 2 gives S, child 3 decorates S into S3, so
     * S3 is returned. An empty list gives null.
     */
    @Override
    public Drawable getSelectedDrawable(int alpha) {
        Drawable selectedDrawable = null;
        for (ViewComponent<T> componentChild : getChildren()) {
            Drawable tempDrawable;
            if (selectedDrawable == null) {
                tempDrawable = componentChild.getSelectedDrawable(alpha);
            } else {
                tempDrawable = componentChild.decorate(selectedDrawable);
            }
            if (tempDrawable != null) {
                selectedDrawable = tempDrawable;
            }

        }
        return selectedDrawable;
    }

    @Override
    public Drawable getNormalDrawable(int alpha) {
        Drawable normalDrawable = null;
        for (ViewComponent<T> componentChild : getChildren()) {
            Drawable tempDrawable;
            if (normalDrawable == null) {
                tempDrawable = componentChild.getNormalDrawable(alpha);
            } else {
                tempDrawable = componentChild.decorate(normalDrawable);
            }
            if (tempDrawable != null) {
                normalDrawable = tempDrawable;
            }
        }
        return normalDrawable;
    }

    @Override
    public void initView(T view, TypedArray xmlStyleAttrs) {
        if (getChildren() == null) {
            return;
        }
        for (ViewComponent<T> componentChild : getChildren()) {
            componentChild.initView(view, xmlStyleAttrs);
        }
    }

    /**
     * The first non-null size is fed to later children as their two spec arguments, and each later
     * non-null result replaces it. Example: child 1 returns {100, 50}, child 2 gets (100, 50) and
     * returns null, so {100, 50} is returned.
     */
    @Override
    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isChildrenEmpty()) {
            return null;
        }
        int[] size = null;
        for (ViewComponent<T> componentChild : getChildren()) {
            int[] tempSize;
            if (size == null) {
                tempSize = componentChild.measure(widthMeasureSpec, heightMeasureSpec);
            } else {
                tempSize = componentChild.measure(size[0], size[1]);
            }
            if (tempSize != null){
                size = tempSize;
            }
        }
        return size;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (isChildrenEmpty()) {
            return;
        }
        for (ViewComponent<T> componentChild : getChildren()) {
            componentChild.onLayout(changed,left, top, right, bottom);
        }
    }

    @Override
    public void onStart() {
        for (ViewComponent<T> componentChild : getChildren()) {
            componentChild.onStart();
        }
    }

    @Override
    public void onStop() {
        if (isChildrenEmpty()) {
            return;
        }
        for (ViewComponent<T> componentChild : getChildren()) {
            componentChild.onStop();
        }
    }

    /**
     * Ignored when the list is null; a component added twice receives every callback twice.
     */
    public void addChild(ViewComponent<T> component) {
        if (getChildren() == null) {
            return;
        }
        getChildren().add(component);
    }

    public <P extends ViewComponent<T>> void addChildren(List<P> childrenToAdd) {
        if (getChildren() == null) {
            return;
        }
        getChildren().addAll(childrenToAdd);
    }

    /**
     * &= evaluates every child's isVisible; the result is true only if all are visible, and true
     * for an empty list.
     */
    @Override
    public boolean isVisible() {
        boolean hasChildVisible = true;
        for (ViewComponent<T> componentChild : getChildren()) {
            hasChildVisible &= componentChild.isVisible();
        }
        return hasChildVisible;
    }

    @Override
    public void drawBefore(Canvas canvas) {
        if (isChildrenEmpty()) {
            return;
        }
        for (ViewComponent<T> componentChild : getChildren()) {
            componentChild.drawBefore(canvas);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (isChildrenEmpty()) {
            return;
        }
        for (ViewComponent<T> componentChild : getChildren()) {
            componentChild.drawContent(canvas);
        }
    }

    @Override
    public void drawAfter(Canvas canvas) {
        if (isChildrenEmpty()) {
            return;
        }
        for (ViewComponent<T> componentChild : getChildren()) {
            componentChild.drawAfter(canvas);
        }
    }

    /**
     * |= queries every child; the result is true if any child is animating.
     */
    @Override
    public boolean isAnimating() {
        boolean hasChildIsAnimating = false;
        if (isChildrenEmpty()) {
            return false;
        }
        for (ViewComponent<T> component : getChildren()) {
            hasChildIsAnimating |= component.isAnimating();
        }
        return hasChildIsAnimating;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (getChildren() == null) {
            return;
        }
        for (ViewComponent<T> children : getChildren()) {
            children.setBounds(left,top,right,bottom);
        }

    }

    public List<ViewComponent<T>> getChildren() {
        return children;
    }

    /**
     * Null and empty both count as empty.
     */
    public final boolean isChildrenEmpty() {
        return CollectionUtils.isNullOrEmpty(getChildren());
    }
}
