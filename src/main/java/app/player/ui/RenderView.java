/*
 * Declares a video display view that takes video size, sample aspect ratio, rotation and an aspect
 * mode. It reports surface creation and changes to registered callbacks through holders that can
 * bind a player.
 */
package app.player.ui;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频显示容器类接口，该容器类必须支持AspectRatio的调整
 */
public interface RenderView
{
    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    View getView();

    /**
     * Surface的持有者，可绑定到播放器
     */
    interface RenderHolder
    {
        RenderView getRenderer();

        void bindPlayer(IMediaPlayer player);
    }

    void addRenderCallback(RenderCallback callback);

    void removeRenderCallback(RenderCallback callback);

    interface RenderCallback
    {
        void onSurfaceCreated(RenderHolder holder);

        void onSurfaceChanged(RenderHolder holder, int format, int width, int height);

        void onSurfaceSizeChanged(RenderHolder holder, int width, int height);
    }

    void setVideoRotation(int videoRotation);

    /**
     * 设置AspectRatio
     */
    void setAspectRatio(int aspectRatio);

    boolean isSurfaceReady();
}
