/*
 * A step that runs before a permission request proceeds; implementations call the executable to
 * let it continue.
 */
package permission;

import android.content.Context;

public interface RequestHandler<T> {
    /**
     * 实际请求方法。
     */
    void request(Context context, T t, Executable executable);

    /**
     * 取消请求方法。
     */
    void cancel();
}
