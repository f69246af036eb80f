/*
 * Reads player options from the app's default SharedPreferences. Each getter resolves its key from
 * a string resource and reads the value on every call, so nothing is cached here. Texture view,
 * codec resolution-change handling, codec auto-rotate and media data source default to true, and
 * the other switches default to false.
 */
package app.player.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltatro.common.R;

/**
 * 播放器属性设置类，从默认的SharedPreferences中读取设置属性。
 */
public class PlayerSettings {

    public Context context;
    public SharedPreferences prefs;

    public PlayerSettings(Context context) {
        // Holding the application context avoids keeping the caller's context alive.
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * 是否启用分离的SurfaceTexture
     */
    public boolean isDetachedSurfaceTextureEnabled() {
        String key = context.getString(R.string.pref_key_enable_detached_surface_texture);
        return prefs.getBoolean(key, false);
    }

    /**
     * 是否启用no view
     */
    public boolean isNoViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_no_view);
        return prefs.getBoolean(key, false);
    }

    /**
     * 是否启用SurfaceView渲染的Surface
     */
    public boolean isSurfaceViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_surface_view);
        return prefs.getBoolean(key, false);
    }

    /**
     * 是否启用TextureView渲染的Surface
     */
    public boolean isTextureViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_texture_view);
        return prefs.getBoolean(key, true);
    }

    /**
     * 是否需要在硬解码的时候处理分辨率发生变化
     */
    public boolean isCodecResolutionChangeHandled() {
        String key = context.getString(R.string.pref_key_media_codec_handle_resolution_change);
        return prefs.getBoolean(key, true);
    }

    /**
     * 获得像素格式
     */
    public String getPixelFormat() {
        String key = context.getString(R.string.pref_key_pixel_format);
        return prefs.getString(key, "");
    }

    /**
     * 获得播放器类型
     */
    public int getPlayerType() {
        String key = context.getString(R.string.pref_key_player);
        // The player type is stored as a string. A missing, empty or non-numeric value yields 0.
        String valueString = prefs.getString(key, "");
        int value = 0;
        try {
            value = Integer.valueOf(valueString);
        } catch (NumberFormatException e) {

        }
        return value;
    }

    /**
     * 是否需要使用硬解码
     */
    public boolean isMediaCodecEnabled() {
        String key = context.getString(R.string.pref_key_using_media_codec);
        return prefs.getBoolean(key, false);
    }

    /**
     * 是否在硬解码的时候自动旋转
     */
    public boolean isMediaCodecAutoRotate() {
        String key = context.getString(R.string.pref_key_using_media_codec_auto_rotate);
        return prefs.getBoolean(key, true);
    }

    /**
     * 是否打开IMediaDataSource作为信息输入流
     */
    public boolean isMediaDataSourceEnabled() {
        String key = context.getString(R.string.pref_key_using_mediadatasource);
        return prefs.getBoolean(key, true);
    }

    /**
     * 是否使用OpenSL ES输出音频
     */
    public boolean isOpenSlEsEnabled() {
        String key = context.getString(R.string.pref_key_using_opensl_es);
        return prefs.getBoolean(key, false);
    }
}
