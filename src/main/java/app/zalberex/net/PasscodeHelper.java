/*
 * Finds a passcode link in text, asks the server about it in the background and acts on the
 * answer. extractAndHandle matches the text, and shouldProcess drops the same text seen again
 * within 1.5 seconds; requestPasscode runs PasscodeClient through ThreadSchedulerTransformer and
 * hands the result to handleResult, which dispatches the data's action only while MainActivity is
 * alive. lastShownTime and lastText are static and shared by all callers.
 */
package app.zalberex.net;

import rx.Observable;
import rx.functions.Action1;
import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.dj.main.MainActivity;

import app.util.LogUtils;
import app.dj.network.ThreadSchedulerTransformer;
import app.pelsabex.ElderGuidanceHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.json.JSONException;
import org.json.JSONObject;

public class PasscodeHelper {

    public static long lastShownTime;  //上次识别到口令的时间
    public static CharSequence lastText; //上次识别到口令的文本

    public static boolean shouldProcess(CharSequence charSequence) {
        boolean result = true;
        //小于1.5s 且相同文本则不处理
        if (SystemClock.elapsedRealtime() - lastShownTime < 1500 && TextUtils.equals(lastText, charSequence)) {
            result = false;
        }
        // Updated even when the text is rejected, so steady repeats keep suppressing each other:
        // the same text at 0, 1000 and 2000 ms is processed only at 0 ms.
        lastShownTime = SystemClock.elapsedRealtime();
        lastText = charSequence;
        return result;
    }

    /**
     * 从文本中匹配口令并请求，短时间内相同文本不重复请求
     *
     * @param text 待识别的文本
     * @return 是否匹配到口令
     */
    public static boolean extractAndHandle(CharSequence text) {
        try {
            Pattern p = Pattern.compile("");
            Matcher m = p.matcher(text);
            if (!m.find()) {
                return false;
            }
            String url = m.group(1);
            // True is still returned when the request is skipped as a repeat.
            if (shouldProcess(text)) {
                requestPasscode(url);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void handleResult(String url, PasscodeResult result) {
        Activity act = MainActivity.getInstance();
        // The result is dropped when the main activity is gone or finishing.
        if (act == null || act.isFinishing()) {
            return;
        }
        if (result != null && result.isSuccess()) {
            dispatchAction(url, result.data);
        } else {
            if (LogUtils.toastEnabled) {
                LogUtils.warn("", "handleZalbeRexResult result is null or result is fail");
            }
        }
    }

    public static void requestPasscode(String url) {
        // handleResult gets the url as matched, not the rewritten one; errors only reach the stack
        // trace.
        Observable.just(url).map(shareUrl -> {
            String complete = shareUrl.replace("", "zalberex");
            PasscodeClient client = new PasscodeClient();
            return client.fetchResult(complete);
        }).compose(new ThreadSchedulerTransformer()).subscribe(result -> {
            handleResult(url, (PasscodeResult) result);
        }, (Action1<Throwable>) Throwable::printStackTrace);

    }

    public static void dispatchAction(String url, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // optInt gives 0 for a missing type and only type 104 has a handler, so other types
            // are ignored; extra is null when absent.
            int actionType = json.optInt("type");
            JSONObject extra = json.optJSONObject("extra");
            if (actionType == 104) {
                ElderGuidanceHelper.handleDzbMission(extra);
            }

        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }


}
