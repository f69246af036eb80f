package app.client.kuqun.base.rx;

import app.subscribe.WeakSubscriptionList;

/**
 * The subscriptions of one chat-room helper, cancelled together when the helper is released.
 */
public class RxSubscriptionManager extends WeakSubscriptionList {

    public static RxSubscriptionManager createInstance() {
        return new RxSubscriptionManager();
    }
}
