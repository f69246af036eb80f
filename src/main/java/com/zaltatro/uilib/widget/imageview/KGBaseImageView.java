/*
 * Image view base that builds a composite helper from the view's attributes and forwards measure,
 * layout, draw and lifecycle callbacks to it. Images set by bitmap, resource, URI or drawable, and
 * colour filters, pass through the effect chain from create(), which getComponent can extend later
 * with any drawable-capable component it returns. Backgrounds set by resource, drawable or colour
 * are offered to the helper instead. When nothing yields a replacement, the plain ImageView path
 * runs.
 */
package com.zaltatro.uilib.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.uilib.R;

import app.rallanex.component.ComponentCreator;
import app.rallanex.component.CompositeComponent;
import app.rallanex.component.ViewComponent;
import app.ui.delegate.DelegateFactory;
import app.ui.delegate.DelegateHelper;
import app.ui.core.widget.image.drawable.effect.DrawableCapable;
import app.ui.core.widget.image.drawable.effect.DrawableComponent;

import java.util.ArrayList;
import java.util.List;

public abstract class KGBaseImageView extends ImageView implements ComponentCreator {

    /**
     * Set after super(...) returns, so overrides reached from the ImageView constructor see null;
     * most callbacks check for it.
     */
    public CompositeComponent<ImageView> helper;

    /**
     * Null during the superclass constructor because field initialisers run after it; replaced by
     * create() in initAttributes and appended to by getComponent.
     */
    public List<DrawableComponent> effects = new ArrayList<>();

    public KGBaseImageView(Context context) {
        this(context, null);
    }

    public KGBaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGBaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = DelegateFactory.obtainAttributes(context, attrs, defStyleAttr);
        this.helper = DelegateFactory.buildDelegate(a);
        this.helper.initView(this, a);
        a.recycle();
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Read from the KGBaseImageView styleable, apart from the attributes the helper consumed
        // in the constructor.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KGBaseImageView, defStyleAttr, 0);
        effects = create(a);
        for (DrawableComponent effect : effects) {
            effect.initView(this, a);
        }
        this.helper.addChildren(effects);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] whSpecs = helper != null ? helper.measure(widthMeasureSpec, heightMeasureSpec) : null;
        if (whSpecs != null) {
            super.onMeasure(whSpecs[0], whSpecs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (helper != null) {
            helper.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Helper content goes under everything ImageView draws, background included, and drawAfter
        // goes on top.
        if (helper != null) {
            helper.drawContent(canvas);
        }
        super.draw(canvas);
        if (helper != null) {
            helper.drawAfter(canvas);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // By the time inflation finishes the constructor has assigned helper, so it is called
        // without a null check.
        helper.onStart();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (helper != null) {
            // Every drawable-state change forwards to the helper's onStop.
            helper.onStop();
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Reports overlapping rendering only when ImageView would and the helper, if present, says
        // it is visible; a missing helper leaves the answer to ImageView.
        return super.hasOverlappingRendering() && (helper == null || helper.isVisible());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // View.draw paints the background before onDraw, so this lands between the background and
        // the image.
        if (helper != null) {
            helper.drawBefore(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The first effect to return a drawable from the bitmap starts the chain and each later
        // effect decorates that drawable. Example: with A, B, C, if A.decorateBitmap is null,
        // B.decorateBitmap gives D1 and C.decorate(D1) gives D2, D2 is shown; if all return null
        // the bitmap is set as usual.
        Drawable drawable = null;
        if (effects != null) {
            for (DrawableComponent effect : effects) {
                final Drawable newDrawable = drawable == null ? effect.decorateBitmap(bm) : effect.decorate(drawable);
                if (newDrawable != null) {
                    drawable = newDrawable;
                }
            }
        }
        if (drawable == null) {
            super.setImageBitmap(bm);
        } else {
            // Calling super.setImageDrawable skips this class's override, so the result does not
            // go through the effects a second time.
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Same chaining as setImageBitmap, starting from decorateResource.
        Drawable drawable = null;
        if (effects != null) {
            for (DrawableComponent effect : effects) {
                final Drawable newDrawable = drawable == null ? effect.decorateResource(resId) : effect.decorate(drawable);
                if (newDrawable != null) {
                    drawable = newDrawable;
                }
            }
        }
        if (drawable == null) {
            super.setImageResource(resId);
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Starts from the given drawable, so every effect gets the current drawable, possibly
        // null, and a null result keeps the previous one.
        Drawable decoratedDrawable = drawable;
        if (effects != null) {
            for (DrawableComponent effect : effects) {
                final Drawable newDrawable = effect.decorate(decoratedDrawable);
                if (newDrawable != null) {
                    decoratedDrawable = newDrawable;
                }
            }
        }
        super.setImageDrawable(decoratedDrawable);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Filters chain in effect order like drawables; if every effect returns null the original
        // cf is applied.
        ColorFilter finalFilter = cf;
        if (effects != null) {
            for (DrawableComponent effect : effects) {
                final ColorFilter newFilter = effect.applyColorFilter(finalFilter);
                if (newFilter != null) {
                    finalFilter = newFilter;
                }
            }
        }
        super.setColorFilter(finalFilter);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Same chaining as setImageBitmap, starting from decorateUri.
        Drawable drawable = null;
        if (effects != null) {
            for (DrawableComponent effect : effects) {
                final Drawable newDrawable = drawable == null ? effect.decorateUri(uri) : effect.decorate(drawable);
                if (newDrawable != null) {
                    drawable = newDrawable;
                }
            }
        }
        if (drawable == null) {
            super.setImageURI(uri);
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override 
    public void setBackgroundResource(int resId) {
        // A drawable from getNormalDrawable replaces the resource; null, or no helper yet, falls
        // back to loading the resource normally.
        final Drawable newDrawable = helper != null ? helper.getNormalDrawable(resId) : null;
        if (newDrawable == null) {
            super.setBackgroundResource(resId);
        } else {
            super.setBackground(newDrawable);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Whatever decorate returns is used as is; without a helper d passes through.
        super.setBackgroundDrawable(helper != null ? helper.decorate(d) : d);
    }

    @Override
    public void setBackgroundColor(int color) {
        // A drawable from getSelectedDrawable replaces the plain colour; otherwise the colour is
        // set normally.
        final Drawable newDrawable = helper != null ? helper.getSelectedDrawable(color) : null;
        if (newDrawable == null) {
            super.setBackgroundColor(color);
        } else {
            super.setBackground(newDrawable);
        }
    }

    /**
     * Lookups can grow the effect chain: a returned component that is DrawableCapable and not yet
     * in effects is appended, so it affects images and filters set afterwards but not the current
     * image; the contains check stops repeat lookups adding it twice.
     */
    public <E extends ViewComponent> E getComponent(Class<E> clz) {
        final E component = DelegateHelper.getDelegate(this, this.helper, clz);
        if (component instanceof DrawableCapable && !effects.contains(component)) {
            effects.add((DrawableComponent) component);
        }
        return component;
    }

    @Override
    public abstract List<DrawableComponent> create(TypedArray a);
}
