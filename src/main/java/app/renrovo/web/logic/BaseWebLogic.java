/*
 * Default command handling between a web page and its host. Incoming commands here only log and
 * return an empty string; WebLogic overrides them. The class supplies helpers that move work onto
 * the main thread and pass script text to the host. Its lifecycle and result methods have empty
 * bodies.
 */
package app.renrovo.web.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.LogUtils;
import app.web.bridge.host.WebHost;

public class BaseWebLogic implements WebLogicCallback {
    public WebHost host;
    public Handler mainHandler;

    public BaseWebLogic(WebHost host) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.host = host;
    }


    /**
     * Runs inline when already on the main looper, which keeps its order with the surrounding
     * main-thread code. Otherwise it queues on mainHandler and returns at once.
     */
    public void runOnMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public Context getContext() {
        return host.getContext2();
    }

    public void postToH5(String url) {
        runOnMain(() -> {
            if (!TextUtils.isEmpty(url)) {
                host.onTitleChanged(url);
            }

        });
    }

    public void notifyPageLoaded() {
        runOnMain(() -> {
            host.onBackPressed();
        });
    }

    /**
     * Linear search of getCommandCodes. The base list is empty, so this is false unless
     * getCommandCodes is overridden.
     */
    public boolean containsCommand(int cmd) {
        for (int command : getCommandCodes()) {
            if (command == cmd) {
                return true;
            }
        }
        return false;
    }

    public Context getAppContext() {
        return KGCommonApplication.getContext();
    }

    @Override
    public String onCommandWithJson(int cmd, String json) {
        // Logs only when LogUtils.toastEnabled is set; the reply is always an empty string.
        if (LogUtils.toastEnabled) {
            LogUtils.error("BaseWebLogicCallBack", "HostWebLogic-->superCall,cmd=" + cmd + ";json=" + json);
        }
        return "";
    }

    @Override
    public String onCommand(int cmd) {
        if (LogUtils.toastEnabled) {
            LogUtils.error("BaseWebLogicCallBack", "HostWebLogic-->superCall,cmd=" + cmd);
        }
        return "";
    }

    /**
     * 调用js方法
     *
     * @param cb   callback
     * @param args args
     */
    public void callJs(String cb, String args) {
        // Builds javascript:cb(args); for example, cb onDone with args {"ok":1} gives
        // javascript:onDone({"ok":1}). An empty or null cb sends nothing, and a null args becomes
        // the text null.
        if (!TextUtils.isEmpty(cb)) {
            invokeBackToH5("javascript:" + cb + "(" + args + ")");
        }
    }

    /**
     * 执行js方法
     *
     * @param script script
     */
    public void invokeBackToH5(final String script) {
        // Script text goes to host.onTitleChanged on the main thread. An empty script is skipped,
        // and any exception is logged rather than passed to the caller.
        runOnMain(() -> {
            LogUtils.debug("BaseWebLogicCallBack", "invokeBackToH5: " + script);
            try {
                if (!TextUtils.isEmpty(script)) {
                    host.onTitleChanged(script);
                }

            } catch (Exception e) {
                LogUtils.error("BaseWebLogicCallBack", "invoke fail...\n" + e.getMessage());
                e.printStackTrace();
            }
        });

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public int[] getCommandCodes() {
        return new int[0];
    }

    public void onResume() {
    }

    public void onReceiveData(String arg) {

    }

    public void onDestroy() {
    }
}
