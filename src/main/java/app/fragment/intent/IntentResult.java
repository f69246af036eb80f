package app.fragment.intent;

import android.os.Bundle;

/**
 * 意图处理结果上下文。
 *
 * <p>{@link IntentRouter} 创建本对象后传递给各 handler，
 * 记录处理结果标志位。</p>
 */
public class IntentResult {
    /** 携带 resultBundle 供 {@link #putBoolean} / {@link #getBoolean} 使用 */
    public final Bundle bundle = new Bundle();

    /** 尺寸变化回调（空实现） */
    public void onSizeChanged(int width, int height) {
    }

    /** 获取布尔标志 */
    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    /** 设置布尔标志 */
    public void putBoolean(String key, boolean value) {
        // Keys are shared by all handlers. A later put with the same key overwrites the earlier
        // value.
        bundle.putBoolean(key, value);
    }
}
