/*
 * Sets up a shader program whose only extra state is a camera view matrix at z 5 looking at the
 * origin, and accepts a frame callback without keeping it.
 */
package app.lyrics.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.example.animatedlyrics.core.GpuUtils;

public class PlainRenderer extends ShaderProgram2 {

    public float[] viewMatrix = new float[16];


    public PlainRenderer(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        MatrixUtils.identity();
    }

    @Override
    public void setup() {
        // Assigned before super.setup() so the field is already set while the base setup runs.
        extraMatrix = MatrixUtils.createMatrix();
        super.setup();
        // Generate a single texture ID
        GpuUtils.createTexture(false);
        GLES20.glGetUniformLocation(program, "colorTint");
        GLES20.glGetUniformLocation(program, "rTint");
        GLES20.glGetUniformLocation(program, "gTint");
        GLES20.glGetUniformLocation(program, "bTint");

        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 5.0f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
    }

    public void setFrameCallback(DjPlayerManager frameCallback) {
    }

}
