/*
 * Renders lyric frames with OpenGL ES 2.0 through four shader programs that share one vertex
 * shader and differ in the fragment stage: the base one multiplies texture alpha by uAlpha, the
 * overlay one does the same, the opaque one forces alpha to 1, and the tint one repaints texels
 * left of a cut point with a fixed colour. Setters pass size, matrices, bitmaps and uniform values
 * on to those programs. onDrawFrame then draws layer by layer when the listener asks for it. After
 * a bitmap change, it finishes GL work and notifies the main thread. computeLineBreaks uses the
 * view size to decide where lyric lines must wrap.
 */
package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import app.lyrics.render.FrameAnimRenderer;
import app.lyrics.render.GLUtils2;
import app.lyrics.render.KaraokeRenderer;
import app.lyrics.render.LyricLine;
import app.lyrics.render.Matrix2;
import app.lyrics.render.PlainRenderer;
import app.lyrics.render.ShaderProgram;

import java.util.Arrays;
import java.util.List;

public class GpuRenderer extends ViewSize{

    /**
     * One Paint per thread, reused by computeLineBreaks so measuring never allocates after the
     * first call on a thread.
     */
    public static ThreadLocal<Paint> measurePaint = new ThreadLocal<>();

    public ShaderProgram baseProgram;

    public FrameAnimRenderer overlayProgram;

    public KaraokeRenderer tintProgram;

    public PlainRenderer opaqueProgram;

    public FrameListener frameListener;

    public boolean emptyBitmaps;

    public Runnable finishCallback;

    /**
     * With the default of 1, onDrawFrame asks the listener about layer 0 only.
     */
    public int layerCount = 1;

    public int bitmapIndex = 0;

    /**
     * A negative value keeps onDrawFrame from drawing the overlay program.
     */
    public int selectedIndex = -1;

    public int frameWidth;

    public int frameHeight;

    public String[] uniformNames;

    /**
     * Bound to the main looper, so finishCallback runs on the UI thread rather than the GL thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by setBitmaps and cleared by onDrawFrame after it has run glFinish and posted
     * finishCallback, so each bitmap change gives one callback.
     */
    public boolean needsRefresh;

    /**
     * Derived in setBitmaps, where a null list counts as 0.
     */
    public int bitmapCount;

    public GpuRenderer(Context context) {
        GLUtils2 proxy = new GLUtils2();
        baseProgram = new ShaderProgram("attribute vec4 aVertexCo;//\u9876\u70b9\u5750\u6807\nattribute vec2 aTextureCo;//\u7eb9\u7406\u5750\u6807\nuniform mat4 uVertexMatrix;//\u9876\u70b9\u53d8\u5316\u77e9\u9635\nuniform mat4 uTextureMatrix;//\u7eb9\u7406\u53d8\u5316\u77e9\u9635\nvarying vec2 vTextureCo;\nvoid main(){\n    gl_Position = uVertexMatrix*aVertexCo;\n    vTextureCo = (uTextureMatrix*vec4(aTextureCo, 0, 1)).xy;\n}",
                "precision mediump float;\nuniform sampler2D vTexture;\nvarying vec2 vTextureCo;\nuniform float uAlpha;\nvoid main(){\n    vec4 tex = texture2D(vTexture, vTextureCo);\n    gl_FragColor=vec4(tex.rgb, tex.a * uAlpha);\n}");
        overlayProgram = new FrameAnimRenderer("attribute vec4 aVertexCo;//\u9876\u70b9\u5750\u6807\nattribute vec2 aTextureCo;//\u7eb9\u7406\u5750\u6807\nuniform mat4 uVertexMatrix;//\u9876\u70b9\u53d8\u5316\u77e9\u9635\nuniform mat4 uTextureMatrix;//\u7eb9\u7406\u53d8\u5316\u77e9\u9635\nvarying vec2 vTextureCo;\nvoid main(){\n    gl_Position = uVertexMatrix*aVertexCo;\n    vTextureCo = (uTextureMatrix*vec4(aTextureCo, 0, 1)).xy;\n}",
                "precision mediump float;\nuniform sampler2D vTexture;\nvarying vec2 vTextureCo;\nuniform float uAlpha;\nvoid main(){\n    vec4 tex = texture2D(vTexture, vTextureCo);\n    gl_FragColor=vec4(tex.rgb, tex.a * uAlpha);\n}");
        opaqueProgram = new PlainRenderer("attribute vec4 aVertexCo;//\u9876\u70b9\u5750\u6807\nattribute vec2 aTextureCo;//\u7eb9\u7406\u5750\u6807\nuniform mat4 uVertexMatrix;//\u9876\u70b9\u53d8\u5316\u77e9\u9635\nuniform mat4 uTextureMatrix;//\u7eb9\u7406\u53d8\u5316\u77e9\u9635\nvarying vec2 vTextureCo;\nvoid main(){\n    gl_Position = uVertexMatrix*aVertexCo;\n    vTextureCo = (uTextureMatrix*vec4(aTextureCo, 0, 1)).xy;\n}",
                "precision mediump float;\nuniform sampler2D vTexture;\nvarying vec2 vTextureCo;\nuniform float uAlpha;\nvoid main(){\n    vec4 tex = texture2D(vTexture, vTextureCo);\n    gl_FragColor=vec4(tex.rgb,1);\n}");
        tintProgram = new KaraokeRenderer("attribute vec4 aVertexCo;//\u9876\u70b9\u5750\u6807\nattribute vec2 aTextureCo;//\u7eb9\u7406\u5750\u6807\nuniform mat4 uVertexMatrix;//\u9876\u70b9\u53d8\u5316\u77e9\u9635\nuniform mat4 uTextureMatrix;//\u7eb9\u7406\u53d8\u5316\u77e9\u9635\nvarying vec2 vTextureCo;\nvoid main(){\n    gl_Position = uVertexMatrix*aVertexCo;\n    vTextureCo = (uTextureMatrix*vec4(aTextureCo, 0, 1)).xy;\n}",
                "precision mediump float;\nuniform sampler2D vTexture;\nvarying vec2 vTextureCo;\nuniform float uAlpha;\nuniform float rTint;\nuniform float gTint;\nuniform float bTint;\nuniform float colorCutPoint;\nuniform bool colorTint;\nvoid main(){\n    vec4 tex = texture2D(vTexture, vTextureCo);\n    if(colorTint){\n       if(vTextureCo.x <= colorCutPoint){\n           tex.r = rTint;\n           tex.g = gTint;\n           tex.b = bTint;\n       }\n    }\n    gl_FragColor=vec4(tex.rgb, tex.a * uAlpha);\n}");
    }

    public void drawFrame(){
        tintProgram.setup();
        Matrix2 baseMatrix = new Matrix2();
        baseProgram.setMatrix(baseMatrix);
        baseProgram.draw();
        Matrix2 overlayMatrix = new Matrix2();
        overlayProgram.setMatrix(overlayMatrix);
        overlayProgram.setup();
        opaqueProgram.setMatrix(new Matrix2());
        opaqueProgram.setup();
    }

    public void setBaseMatrixOverlay(Matrix2 matrix) {
        overlayProgram.setMatrix(matrix);
    }

    /**
     * Returns true when the given layer must be drawn in this frame; onDrawFrame calls it from
     * layerCount - 1 down to 0.
     */
    public interface FrameListener{
        boolean onLayer(int layer, int layerCount);
    }

    public void setLayerCount(int count) {
        layerCount = count;
    }

    public void setTintMode(int mode) {
        tintProgram.setAlignMode(mode);
    }

    public void setOverlayOpacity(float value) {
        overlayProgram.setOffsetY(value);
    }

    public void setTintCutPoint(float value) {
        tintProgram.setOffsetY(value);
    }

    public void setTintRed(float value) {
        tintProgram.setScale(value);
    }
    public void setBaseType(int value) {
        baseProgram.setType(value);
    }

    public void setBaseAlpha(float value) {
        baseProgram.setAlpha(value);
    }

    public void setTintAlpha(float value) {
        tintProgram.setPivot(value);
    }

    public void setAlphaScale(float value) {
        baseProgram.setAlphaScale(value);
        overlayProgram.setOffsetX(value);
    }

    /**
     * An out-of-range bitmapIndex goes back to 0 before the frames are handed to the overlay, so
     * an empty list also leaves it at 0.
     */
    public void updateBitmaps(List<Bitmap> bitmaps) {
        if (bitmapIndex >= bitmaps.size()) {
            bitmapIndex = 0;
        }
        int anchorIndex = bitmaps.size();
        overlayProgram.setFrames(bitmaps);
    }

    public void setTintLayers(List<LyricLine> layers) {
        tintProgram.setLineInfos(layers);
    }

    /**
     * Stores the size in ViewSize for computeLineBreaks and gives the same size to each of the
     * four programs.
     */
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        tintProgram.setSize(width, height);
        baseProgram.setSize(width, height);
        overlayProgram.setSize(width, height);
        opaqueProgram.setSize(width, height);
    }

    /**
     * Copies names into a new array, so later changes to the caller's array do not reach the tint
     * program; null becomes an empty array.
     */
    public void setFrameSize(int width, int height, String[] names) {
        frameWidth = width;
        frameHeight = height;
        if (names == null) {
            uniformNames = new String[0];
        } else {
            uniformNames = new String[names.length];
            for (int index = 0; index < names.length; index++) {
                uniformNames[index] = names[index];
            }
        }
    }

    /**
     * Layers are visited from the highest index down, and for each accepted layer the overlay is
     * drawn before the base, so the base is painted over it. Without a listener no layer is drawn.
     */
    public void onDrawFrame(long timestamp, long lines) {
        tintProgram.setHighlight(frameWidth, frameHeight, uniformNames);
        if (frameWidth < bitmapCount && !emptyBitmaps) {
            //draw layer by layer
            for (int index = layerCount - 1; index >= 0; --index) {
                if (frameListener != null ? frameListener.onLayer(index, layerCount) : false) {
                    //need render
                    if (selectedIndex >= 0) {
                        overlayProgram.draw();
                    }
                    baseProgram.drawFrame();
                }
            }
        }
        if (needsRefresh) {
            // Blocks until all queued GL commands have finished, so the callback runs only once
            // the new bitmaps have been drawn.
            GLES20.glFinish();
            mainHandler.post(finishCallback);
            needsRefresh = false;
        }
    }


    public void setBaseMatrix(Matrix2 matrix) {
        baseProgram.setMatrix(matrix);
    }

    /**
     * The overlay pivot receives twice the scale, for example 1.5 becomes 3.
     */
    public void setScale(float scale) {
        baseProgram.setScale(scale);
        overlayProgram.setPivot(scale * 2);
    }
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        baseProgram.setSelectedIndex(index);
    }

    /**
     * Marks the next onDrawFrame to run glFinish and post finishCallback. emptyBitmaps is true for
     * both null and an empty list, and either case disables the layer loop.
     */
    public void setBitmaps(List<Bitmap> bitmaps, List<Bitmap> cache) {
        needsRefresh = true;
        bitmapCount = bitmaps == null ? 0 : bitmaps.size();
        emptyBitmaps = (bitmaps == null || bitmaps.isEmpty());
        tintProgram.setBitmaps(bitmaps, cache);
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    public void setBaseBitmaps(List<Bitmap> bitmaps) {
        baseProgram.setBitmaps(bitmaps);
    }

    public void setFrameCallback(KaraokeRenderer.FrameCallback callback) {
        tintProgram.setFrameCallback(callback);
    }

    public void setFinishCallback(Runnable callback) {
        finishCallback = callback;
    }

    /**
     * Returns how many entries were written to breakAt, or 0 when no line had to break or the view
     * has no size. A line can write up to two entries, so breakAt needs room for twice
     * lines.length. Unused slots stay -1.
     */
    public int computeLineBreaks(float fontScale, String[] lines, int[] breakAt, Paint tp) {
        int count = 0;
        if (width ==0 || height == 0) {
            return 0;
        }
        Arrays.fill(breakAt, -1);
        Paint measurePaint = this.measurePaint.get();
        if (measurePaint == null) {
            measurePaint = new Paint(tp);
            measurePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            measurePaint.setStrokeWidth(1);
            this.measurePaint.set(measurePaint);
        }
        measurePaint.set(tp);
        measurePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        measurePaint.setStrokeWidth(1);
        boolean lastNeedBreak = false;
        float lineOfScreen = 0;
        for (int index = 0; index < lines.length; ++index) {
            String line = lines[index];
            float lineWidth = measurePaint.measureText(line);
            Paint.FontMetrics fontMetrics = measurePaint.getFontMetrics();
            float lineHeight = fontMetrics.bottom - fontMetrics.top;
            // Widths and heights are truncated to whole pixels and kept at least 1, so the ratio
            // below never divides by zero.
            if (lineWidth > 0) {
                lineWidth = (int) lineWidth;
            } else {
                lineWidth = 1;
            }
            lineWidth *= fontScale;
            if (lineHeight > 0) {
                lineHeight = (int) lineHeight;
            } else {
                lineHeight = 1;
            }
            float percent = (lineWidth / lineHeight) / (width * 0.94f / height);
            // A line wider than the screen gets a row to itself: any partly filled row ends at the
            // previous line, then this line is also recorded as a break.
            if (percent >1) {
                //超过了一行，当前行需要直接独占
                if (index > 0 && lineOfScreen != 0) {
                    breakAt[count] = index - 1;
                    count++;
                }
                breakAt[count] = index;
                count++;
                lastNeedBreak = true;
                lineOfScreen = 0;
            } else {
                // Narrow lines share a row until the sum passes 1. With percents 0.6 and then 0.5,
                // the sum reaches 1.1, so breakAt[0] becomes 0 and the new row starts at 0.5.
                lineOfScreen += percent;
                if (lineOfScreen > 1) {
                    breakAt[count] = index - 1;
                    count++;
                    lastNeedBreak = true;
                    lineOfScreen = percent;
                }
            }
        }
        return lastNeedBreak ? count : 0;
    }
}
