/*
 * Plays a list of bitmaps as a looping animation on one textured quad, re-uploading the current
 * frame into a single texture on unit 3 each time draw runs. setup must run first on the GL thread
 * to create that texture and the view matrix. setFrames supplies the frames, and the setters for
 * offset, pivot and the frame callback tune placement. draw advances the frame index and builds a
 * projection from the frame and view aspect ratios. It then chains translate, scale and translate
 * steps, sends the MVP, alpha and offset uniforms and draws a four-vertex triangle strip.
 */
package app.lyrics.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.example.animatedlyrics.core.GpuUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to display frame animated pictures, similar to gif format.
 */
public class FrameAnimRenderer extends ShaderProgram2 {

    /**
     * Both offsets are doubled in draw: offsetX is then multiplied by displayRatio / normalWidth,
     * and offsetY ends up moving the frame by -2 * offsetY in final units.
     */
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * pivot does double duty in draw: it is subtracted from the horizontal start and is also the
     * uniform scale of the frame.
     */
    public float pivot = 0.5f;
    public int textureId;
    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public float[] tempMatrix = new float[16]; // Temporary matrix for combined transformations
    public float[] identityMatrix = MatrixUtils.identity(); // identity matrix
    /**
     * A negative value makes draw return without drawing; otherwise it is advanced before each
     * fetch and wraps to 0 at frames.size().
     */
    public int frameIndex = 0;
    public int[] textureIds = new int[0];
    public List<Bitmap> frames = new ArrayList<>();
    public DjPlayerManager frameCallback;

    public FrameAnimRenderer(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);

    }

    @Override
    public void setup() {
        super.setup();
        // Generate a single texture ID
        textureId = GpuUtils.createTexture(false);
        GLES20.glGetUniformLocation(program, "colorTint");
        GLES20.glGetUniformLocation(program, "rTint");
        GLES20.glGetUniformLocation(program, "gTint");
        GLES20.glGetUniformLocation(program, "bTint");

        // Camera at z 5 looking at the origin with y up, so geometry at z 0 sits at depth 5,
        // inside the 3 to 7 range used by setOrthoProjection.
        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 5.0f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
    }
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void draw() {
        prepareDraw();
        if (frames == null || frames.isEmpty()) {
            return;
        }
        Bitmap bitmap;
        if (frameIndex >= 0) {
            // Incrementing before the fetch means that with three frames and a start at 0 the
            // frames shown are 1, 2, 0, 1 and so on.
            frameIndex += 1;
            if (frameIndex >= frames.size()) {
                frameIndex = 0;
            }
            bitmap = frames.get(frameIndex);
            if (bitmap == null) {
                return;
            }
        } else {
            return;
        }

        // Set the viewport
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // Enable alpha blending
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);



        // Viewport width over height; e.g. 1000 by 500 gives 2.
        float displayRatio = (float) viewWidth / viewHeight;
        // Activate texture unit 3 and bind the appropriate texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Upload the new bitmap to the texture
        if (bitmap != null) {
            // The single textureId is overwritten with the current frame on every draw, so it
            // holds only one frame at a time.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        GLES20.glUniform1i(textureUnitLocation, 3);
        float normalWidth = 1f * bitmap.getWidth() / bitmap.getHeight();
        // Create an orthographic projection to scale the image appropriately
        setOrthoProjection(normalWidth, displayRatio, projectionMatrix);
        //Real time horizontal offset
        float posOffsetX = pivot;
        float initX = -1f;
        // Maps offsetX from 0..1 to -1..1, stretches it by displayRatio / normalWidth and shifts
        // left by pivot; e.g. offsetX 0, displayRatio 2, normalWidth 4 and pivot 0.5 give -1 * 0.5
        // - 0.5 = -1.
        initX = (initX + offsetX * 2) * (displayRatio / normalWidth) - posOffsetX;
        MatrixUtils.setIdentity(tempMatrix);
        MatrixUtils.translate(tempMatrix, initX, 0f, 0f);
        // Each multiplyMM post-multiplies, so later steps act on vertices first, and the Y
        // translation below is shrunk by the scale step.
        Matrix.multiplyMM(projectionMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        //image scale
        float scale = pivot;
        MatrixUtils.setIdentity(tempMatrix);
        MatrixUtils.scale(tempMatrix, scale, scale, 1f);
        Matrix.multiplyMM(projectionMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        //image Y alignment
        float posY = 2 * offsetY;
        // Terms are divided by scale because this translation sits inside the scale step; in final
        // units the shift is 1 - 2 * offsetY + scale * floatOffsetY, e.g. 1 with both offsets 0.
        // frameCallback must be set before draw, since its floatOffsetY, alpha and offset are read
        // here.
        posY = (1 - scale) / scale + (1 - posY / scale) + frameCallback.floatOffsetY;
        MatrixUtils.setIdentity(tempMatrix);
        MatrixUtils.translate(tempMatrix, 0, posY, 0);
        Matrix.multiplyMM(projectionMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        GLES20.glUniform1f(alphaLocation, frameCallback.alpha);
        GLES20.glUniform1f(offsetLocation, frameCallback.offset);
        // The view matrix from setup is applied to vertices before the projection chain.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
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
        // Disable vertex attributes
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // Disable alpha blending after drawing
        GLES20.glDisable(GLES20.GL_BLEND);
    }


    /**
     * Builds an orthographic box with x from -normalWidth / displayRatio to normalWidth /
     * displayRatio, y from -1 to 1 and depth 3 to 7; e.g. normalWidth 4 and displayRatio 2 give x
     * from -2 to 2.
     */
    public final void setOrthoProjection(float normalWidth, float displayRatio, float[] matrix) {
        if (normalWidth > displayRatio) {
            Matrix.orthoM(matrix, 0, -normalWidth / displayRatio, normalWidth / displayRatio, -1.0f, 1.0f, 3.0f, 7.0f);
        } else {
            Matrix.orthoM(matrix, 0, -normalWidth / displayRatio, normalWidth / displayRatio, -1.0f, 1.0f, 3.0f, 7.0f);
        }
    }

    /**
     * Copies the list, then replaces textureIds with one new texture per frame on unit 3,
     * uploading each non-null frame; the GL context must be current on the calling thread. draw
     * reads frames from the list and uploads them through textureId.
     */
    public void setFrames(List<Bitmap> frames) {
        this.frames.clear();
        this.frames.addAll(frames);
        for (int i = 0; i < textureIds.length; i++) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        }
        textureIds = new int[frames.size()];
        for (int i = 0; i < frames.size(); i++) {
            textureIds[i] = GpuUtils.createTexture(false);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            if (frames.get(i) != null) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frames.get(i), 0);
            }
        }
    }

    public void setFrameCallback(DjPlayerManager frameCallback) {
        this.frameCallback = frameCallback;
    }

    public void setPivot(float pivot) {
        this.pivot = pivot;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
