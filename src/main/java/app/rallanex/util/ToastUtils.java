/*
 * Shows text through one shared Toast built on the application Context, reusing it for every call.
 * On API level 25 (Android 7.1) the static block looks up Toast's internal mTN field and its
 * mHandler by reflection. getToast then swaps that handler for a SafeHandler that catches
 * exceptions during message dispatch.
 */
package app.rallanex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast 工具类
 */

public class ToastUtils {

    /**
     * Created lazily by getToast and never replaced, so the text, duration and gravity set by one
     * call persist until a later call changes them. The centred gravity set by showCentered
     * therefore stays for later show calls.
     */
    public static Toast toast;
    public static Field sField_TN;
    public static Field sField_TN_Handler;

    static {
        // If either lookup fails, the fields stay null and hookToast's catch absorbs the resulting
        // exception, leaving the toast unhooked.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ShowToast")
    public static Toast getToast(Context context) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            if (Build.VERSION.SDK_INT == 25) {
                hookToast(toast);
            }
        }
        return toast;
    }

    /**
     * 显示在屏幕中央，时长为 Toast.LENGTH_SHORT。
     *
     * @param text
     */
    public static void showCentered(Context context, String text) {
        Toast toast = getToast(context);
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 以 Toast.LENGTH_SHORT 时长显示
     */
    public static void show(Context context, String text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 无论何时，只会存在一个全局toast
     */
    public static void showWithDuration(Context context, String text, int length) {
        Toast toast = getToast(context);
        toast.setDuration(length);
        toast.setText(text);
        ToastUtils.toast.show();
    }

    /** * 得到一个兼容7.1系统不崩溃的Toast。 */
    public static void hookToast(Toast toast) {
        try {
            // 反射获取 mTN
            Object mTN = sField_TN.get(toast);
            // 反射获取 mTN.mHandler
            Handler mHandler = (Handler) sField_TN_Handler.get(mTN);
            // 替换 mTN.mHandler
            sField_TN_Handler.set(mTN, new SafeHandler(mHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dispatchMessage wraps the normal Handler dispatch in try/catch, so an exception thrown while
     * handling a toast message is printed instead of propagating. Messages without a callback end
     * up in handleMessage, which forwards them to the original handler.
     */
    public static class SafeHandler extends Handler {
        public Handler delegate;

        public SafeHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // try catch 消息
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            delegate.handleMessage(msg);
        }
    }
}
