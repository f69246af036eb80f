/*
 * Stands for GpuUtils of the animated-lyrics renderer library (com.example.animatedlyrics, not served): GL
 * helpers for the lyric renderers. Call on the thread that owns the GL context.
 */
package com.example.animatedlyrics.core;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class GpuUtils {

    private GpuUtils() {
    }

    /**
     * Makes a texture with linear filtering and clamped edges and returns its name; external is true for a
     * GL_TEXTURE_EXTERNAL_OES texture (camera or video frames), false for a GL_TEXTURE_2D one. The texture
     * stays bound on return.
     */
    public static int createTexture(boolean external) {
        int target = external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        GLES20.glBindTexture(target, names[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return names[0];
    }
}
