/*
 * Creates one IntentResult per call and tries deep link, push payload and the other dispatcher in
 * that order, acting only on the first match. IntentCheck.onHandled runs only for the first two
 * kinds.
 */
package app.fragment.intent;

import android.content.Intent;

import app.util.IntentCheck;

/**
 * Intent 路由协调器。
 *
 * <p>判断 intent 类型并委托给对应 handler。</p>
 */
public class IntentRouter {

    /**
     * 处理外部 Intent。
     *
     * @return IntentResult 处理结果（由 handler 填充标志位）
     */
    public IntentResult route(Intent intent, boolean isOnCreate) {
        IntentResult ctx = new IntentResult();

        if (DeepLinkRouter.isDeepLink(intent)) {
            DeepLinkRouter.routeIntent(intent, ctx);
            IntentCheck.onHandled();
        } else if (PushMessageHandler.hasPushPayload(intent)) {
            PushMessageHandler.handleIntent(intent, ctx);
            IntentCheck.onHandled();
        } else if (DeepLinkDispatcher.canDispatch(intent)) {
            DeepLinkDispatcher.dispatch(intent, ctx);
        }

        return ctx;
    }
}
