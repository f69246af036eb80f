package app.fragment.intent;

import android.content.Intent;

import app.pelsabex.ShiquInvokeHelper;

/**
 * Deep link 统一路由器。
 *
 * <p>委托 {@link ShiquInvokeHelper} 判断并处理 intent。</p>
 */
public class DeepLinkDispatcher {

    /** 判断 intent 是否可由 {@link ShiquInvokeHelper} 处理 */
    public static boolean canDispatch(Intent intent) {
        return ShiquInvokeHelper.isShiquIntent(intent);
    }

    /**
     * 分发 deep link 到 {@link ShiquInvokeHelper#handleShiquIntent}。
     */
    public static void dispatch(Intent intent, IntentResult ctx) {
        // The check is repeated so that dispatch can be called without canDispatch. Intents that
        // ShiquInvokeHelper does not recognise are dropped.
        if (!canDispatch(intent)) {
            return;
        }
        ShiquInvokeHelper.handleShiquIntent(intent, ctx);
    }
}
