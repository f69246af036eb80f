/*
 * Draws lyric lines as textured quads placed side by side in two layers: primary bitmaps with
 * per-line settings from setLineInfos, and secondary bitmaps with default LyricLine settings,
 * drawn lower in y. setBitmaps uploads both lists into textures on unit 3 and sizes lineEdges, and
 * setHighlight stores highlight data and draws at once. draw renders layer 0, reports the
 * highlight, the layer-0 line edges and the dirty flag to the FrameCallback, renders layer 1, then
 * clears dirty. Widths come from measureLineWidth, and the alignMode, offset, pivot, scale and
 * margin fields position each quad.
 */
package app.lyrics.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.example.animatedlyrics.core.GpuUtils;

import java.util.ArrayList;
import java.util.List;

public class KaraokeRenderer extends ShaderProgram2 {
    /**
     * Called from draw between the two layers with the index and position from setHighlight, the
     * lineEdges array just filled by layer 0, the highlight words and whether setBitmaps ran since
     * the last draw.
     */
    public interface FrameCallback {
        void onFrame(int frameCount, int abTest, float[] lineDivisor, String[] wordInfos, boolean dirtyBool);
    }
    public FrameCallback frameCallback;
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * 1 adds totalWidth - 1 to each line's placement and 2 adds 1 - totalWidth; 0 and any other
     * value add nothing.
     */
    public int alignMode = 1;
    /**
     * volatile so a write from another thread is seen by the next draw; pivot times scale is the
     * quad's uniform scale, fixScale.
     */
    public volatile float pivot = 0.5f;
    public volatile float scale = 1f;
    /**
     * Extra gap between layers: layer 1 is moved by -2 * (margin + fixScale) in final units.
     */
    public float margin = 0.02f;
    public int rTintLocation;
    public int gTintLocation;
    public int bTintLocation;
    public int cutPointLocation;


    public float totalWidth;
    public int totalPixelWidth;

    /**
     * Holds one boundary more than there are primary lines, in measureLineWidth units; allocated
     * by setBitmaps and handed to the callback by reference.
     */
    public float lineEdges[];
    /**
     * Returns pivot * scale * bitmap aspect / displayRatio, or 0 before the viewport has a size;
     * e.g. pivot 0.5, scale 1, a 400 by 100 bitmap and a 1000 by 500 view give 0.5 * 4 / 2 = 1.
     */
    public final float measureLineWidth(Bitmap bitmap) {
        if (viewWidth <= 0 || viewHeight <= 0 ) {
            return 0;
        }
        float displayRatio = (float) viewWidth / viewHeight;
        return pivot * scale * bitmap.getWidth() / bitmap.getHeight() / displayRatio ;

    }

    public float measureTotalWidth(List<Bitmap> textBitmaps) {
        float width = 0;
        for (Bitmap bitmap : textBitmaps) {
            width += measureLineWidth(bitmap);
        }
        return width;
    }

    /**
     * Adds the bitmap width when it is wider than the view aspect, otherwise height *
     * displayRatio, truncating after each addition; e.g. in a 1000 by 500 view a 400 by 100 bitmap
     * adds 400 and a 100 by 100 bitmap adds 200.
     */
    public int measureTotalPixelWidth(List<Bitmap> textBitmaps) {
        int width = 0;
        for (Bitmap bitmap : textBitmaps) {
            float normalWidth = 1f * bitmap.getWidth() / bitmap.getHeight();
            float displayRatio = (float) viewWidth / viewHeight;
            // Calculate the actual pixel width
            if (normalWidth > displayRatio) {
                // Texture is wider than the viewport aspect ratio, use the texture's full width
                width += bitmap.getWidth();
            } else {
                // Texture is taller than the viewport aspect ratio, scale width to match the displayed height
                width = (int) (width + bitmap.getHeight() * displayRatio);
            }
        }
        return width;
    }


    public int colorTintHandle;

    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public float[] modelMatrix = new float[16];
    public float[] tempMatrix = new float[16]; // Temporary matrix for combined transformations
    public float[] identityMatrix = MatrixUtils.identity(); // identity matrix
    public int[] textureIds = new int[0];
    public int[] secondaryTextureIds = new int[0];
    public List<Bitmap> bitmaps = new ArrayList<>();
    public List<Bitmap> secondaryBitmaps = new ArrayList<>();
    public final List<LyricLine> lineInfos = new ArrayList<>();
    public final List<LyricLine> secondaryLineInfos = new ArrayList<>();
    public int highlightIndex;
    public int highlightPosition;
    public String[] highlightWords;
    public boolean dirty = false;

    public KaraokeRenderer(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);

    }

    @Override
    public void setup() {
        super.setup();
        colorTintHandle = GLES20.glGetUniformLocation(program, "colorTint");
        rTintLocation = GLES20.glGetUniformLocation(program, "rTint");
        gTintLocation = GLES20.glGetUniformLocation(program, "gTint");
        bTintLocation = GLES20.glGetUniformLocation(program, "bTint");
        cutPointLocation = GLES20.glGetUniformLocation(program, "colorCutPoint");
        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 5.0f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
    }


    public void draw() {
        if (bitmaps == null || bitmaps.isEmpty()) {
            return;
        }
        prepareDraw();
        // Set the viewport
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // Enable alpha blending
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        // Layer 0 must be drawn before the callback, because drawLayer fills lineEdges while
        // drawing it.
        drawLayer(0, bitmaps, textureIds, lineInfos);
        if (frameCallback != null && lineEdges != null) {
            frameCallback.onFrame(highlightIndex, highlightPosition, lineEdges, highlightWords, dirty);
        }
        drawLayer(1, secondaryBitmaps, secondaryTextureIds, secondaryLineInfos);
        // Disable alpha blending after drawing
        GLES20.glDisable(GLES20.GL_BLEND);
        // Cleared only after both layers, so the callback sees true on the first draw after each
        // setBitmaps.
        dirty = false;
    }

    /**
     * Lays the lines left to right by accumulating initX, drawing each bitmap with texture ids[i]
     * and skipping null or zero-sized bitmaps.
     */
    public final void drawLayer(int layer, List<Bitmap> textBitmaps, int[] ids, List<LyricLine> lineInfos) {
        if (textBitmaps == null || textBitmaps.isEmpty() || lineInfos == null || lineInfos.isEmpty()) {
            return;
        }
        if (textBitmaps.size() != lineInfos.size()) {
            return;
        }
        // lineGap is used below as the projection's display ratio, so returning on 0 keeps that
        // division defined.
        if (lineGap == 0) {
            return;
        }
        totalWidth = measureTotalWidth(textBitmaps);
        totalPixelWidth = measureTotalPixelWidth(textBitmaps);
        float halfLineGap = lineGap;
        int averagePixelWidth = 0;
        if (!textBitmaps.isEmpty()) {
            // Integer division; this scales each line's moveLeft into pixels.
            averagePixelWidth = totalPixelWidth / textBitmaps.size();
        }
        float fixScale = scale * pivot;
        float initX = 0;
        for (int i = 0; i < textBitmaps.size(); i++) {
            Bitmap bitmap = textBitmaps.get(i);
            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                continue;
            }
            LyricLine lineInfo = lineInfos.get(i);
            // Activate texture unit 3 and bind the appropriate texture
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[i]);
            GLES20.glUniform1i(textureUnitLocation, 3);
            // Apply color tinting
            if (lineInfo.colorTint) {
                GLES20.glUniform1i(colorTintHandle, 1);
                GLES20.glUniform1f(rTintLocation, lineInfo.redTint);
                GLES20.glUniform1f(gTintLocation, lineInfo.greenTint);
                GLES20.glUniform1f(bTintLocation, lineInfo.blueTint);
                GLES20.glUniform1f(cutPointLocation, lineInfo.colorCutPoint);
            } else {
                GLES20.glUniform1i(colorTintHandle, 0);
            }
            float normalWidth = 1f * bitmap.getWidth() / bitmap.getHeight();
            // The x range becomes plus or minus normalWidth / lineGap, so lineGap rather than the
            // viewport ratio sets the horizontal scale.
            setOrthoProjection(normalWidth, halfLineGap, projectionMatrix);
            float lineWidth = measureLineWidth(bitmap);
            // Equals 2 * initX + lineWidth - totalWidth; e.g. with totalWidth 2, alignMode 1 and
            // two lines of width 1, the first gets -1 + 1 = 0 and the second 1 + 1 = 2, each later
            // divided by lineWidth.
            float space = (totalWidth - (initX * 2 + lineWidth)) * -1;
            float alignOffset = 0;
            float leftOffset = -(1f - totalWidth);
            switch (alignMode) {
                case 0: {
                    break;
                }
                case 1: {
                    alignOffset = leftOffset;
                    break;
                }
                case 2: {
                    alignOffset = 1f - totalWidth;
                    break;
                }
            }
            space += alignOffset;
            space += offsetX * 2;
            float moveLeftPixels = lineInfo.moveLeft * averagePixelWidth;
            // moveLeft * averagePixelWidth as a fraction of this bitmap's width, added in the same
            // lineWidth-relative units as space.
            float animPos = moveLeftPixels / bitmap.getWidth();
            space = (space / lineWidth) + animPos;
            // The model matrix scales by fixScale before translating, so the translation is
            // multiplied by fixScale. Each term is divided by fixScale to give, in final units, 1
            // - fixScale, -2 * offsetY, pivot * (scale - 1) and -2 * (margin + fixScale) * layer.
            float stepY = fixScale;

            float shiftOffsetY = -offsetY * 2 / fixScale;
            float scalePivotOffset = pivot * (scale - 1) / fixScale;
            float offsetLayer = ((1 - fixScale) / fixScale);
            // E.g. fixScale 0.5 and margin 0.02 move layer 1 by -1.04, while layer 0 gets 0.
            float moveUp = -((margin + fixScale) * layer * 2) / fixScale;
            stepY = offsetLayer + shiftOffsetY + moveUp + scalePivotOffset;

            MatrixUtils.setIdentity(modelMatrix);
            Matrix.scaleM(modelMatrix, 0, fixScale, fixScale, 1f);
            Matrix.translateM(modelMatrix, 0, space, stepY, 0f);
            initX += lineWidth;
            GLES20.glUniform1f(alphaLocation, lineInfo.alpha);
            GLES20.glUniform1f(offsetLocation, lineInfo.offset);
            //Transform floating position, apply after scaling and translating
            Matrix.scaleM(modelMatrix, 0, lineInfo.scaleX, lineInfo.scaleY, 1f);
            //Translate floating position along Y
            Matrix.translateM(modelMatrix, 0, 0.0f, 2 * lineInfo.floatOffsetY, 0.0f);
            // mvp is projection × model × view; scaleX and scaleY follow the placement
            // translation, so they resize the quad about its placed origin, and the float offset
            // moves it by 2 * floatOffsetY * scaleY * fixScale.
            Matrix.multiplyMM(tempMatrix, 0, modelMatrix, 0, viewMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
            GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(identityLocation, 1, false, identityMatrix, 0);
            // Bind texture
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glUniform1i(textureUnitLocation, 3);
            // Enable vertex position attribute
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            // Set vertex position and texture coordinate attributes
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
            // Draw the quad
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            if (layer == 0) {
                if (i == 0) {
                    switch (alignMode) {
                        case 0: {
                            lineEdges[0] = Math.abs(leftOffset / 2) + offsetX;
                            break;
                        }
                        case 1: {
                            lineEdges[0] = 0 + offsetX;
                            break;
                        }
                    }
                }
                lineEdges[i + 1]  = lineEdges[i] + lineWidth;
            }
            // Disable vertex attributes
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
        }
    }

    /**
     * Copies the primary per-line settings; drawLayer draws layer 0 only while this list matches
     * the primary bitmap count.
     */
    public void setLineInfos(List<LyricLine> lineInfos) {
        this.lineInfos.clear();
        this.lineInfos.addAll(lineInfos);
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Orthographic box with x from -normalWidth / displayRatio to normalWidth / displayRatio, y
     * from -1 to 1 and depth 3 to 7, matching the camera set in setup.
     */
    public final void setOrthoProjection(float normalWidth, float displayRatio, float[] matrix) {
        if (normalWidth > displayRatio) {
            Matrix.orthoM(matrix, 0, -normalWidth / displayRatio, normalWidth / displayRatio, -1.0f, 1.0f, 3.0f, 7.0f);
        } else {
            Matrix.orthoM(matrix, 0, -normalWidth / displayRatio, normalWidth / displayRatio, -1.0f, 1.0f, 3.0f, 7.0f);
        }
    }

    /**
     * Marks dirty and swaps in new id arrays sized to the new lists; uploadTextures deletes the
     * old ids and fills the new ones. lineEdges gets the primary count plus one slots, or 0 for
     * null. Secondary settings are rebuilt as defaults, one per secondary bitmap; primary settings
     * come only from setLineInfos.
     */
    public void setBitmaps(List<Bitmap> newPrimaryBitmaps, List<Bitmap> newSecondaryBitmaps) {
        dirty = true;
        int[] ids;
        ids = textureIds;
        textureIds = new int[newPrimaryBitmaps == null ? 0 : newPrimaryBitmaps.size()];
        uploadTextures(newPrimaryBitmaps, bitmaps, textureIds, ids);
        lineEdges = new float[newPrimaryBitmaps == null ? 0 : newPrimaryBitmaps.size() + 1];

        ids = secondaryTextureIds;
        secondaryTextureIds = new int[newSecondaryBitmaps == null ? 0 : newSecondaryBitmaps.size()];
        uploadTextures(newSecondaryBitmaps, secondaryBitmaps, secondaryTextureIds, ids);

        secondaryLineInfos.clear();
        for (Bitmap bitmap : secondaryBitmaps) {
            LyricLine lineInfo = new LyricLine();
            secondaryLineInfos.add(lineInfo);
        }
    }

    /**
     * 上传新的 bitmap 到 OpenGL 纹理
     */
    public final void uploadTextures(List<Bitmap> newBitmaps, List<Bitmap> localBitmaps, int[] textureIds, int[] ids) {
        // Clearing first means a null or empty list leaves the layer without bitmaps, so drawLayer
        // skips it; textureIds must hold at least newBitmaps.size() entries.
        localBitmaps.clear();
        for (int i = 0; i < ids.length; i++) {
            GLES20.glDeleteTextures(ids.length, ids, 0);
        }

        if (newBitmaps != null && !newBitmaps.isEmpty()) {
            localBitmaps.addAll(newBitmaps);
            for (int i = 0; i < localBitmaps.size(); i++) {
                // Each bitmap gets a new texture on unit 3 with clamp-to-edge wrapping and linear
                // filtering before its pixels are uploaded; the GL context must be current.
                textureIds[i] = GpuUtils.createTexture(false);

                // Bind the texture to unit 3
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);

                // Set texture parameters
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                //Upload
                Bitmap bitmap = localBitmaps.get(i);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            }
        }
    }


    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    public void setPivot(float pivot) {
        this.pivot = pivot;
    }
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setFrameCallback(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    /**
     * Stores the highlight and draws at once, so it must be called on the thread that owns the GL
     * context; the values reach the callback during that draw.
     */
    public void setHighlight(int index, int abStep, String[] rWords) {
        highlightIndex = index;
        highlightPosition = abStep;
        highlightWords = rWords;
        draw();
    }

}
