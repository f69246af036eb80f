/*
 * Tracks Rx subscriptions through weak references so unsubscribeAll can cancel them together
 * without the pool keeping them reachable. Each add runs a prune pass that drops dead entries once
 * the list grows past five.
 */
package app.rx.subscription;

import rx.Subscription;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;


public class SubscriptionPool {

    /**
     * A cleared reference stays in the list until prune or unsubscribeAll removes it.
     */
    public List<WeakReference<Subscription>> subscribers = new LinkedList<>();

    public static SubscriptionPool create() {
        return new SubscriptionPool();
    }

    /**
     * A null subscription is ignored but still triggers a prune pass.
     */
    public void add(Subscription subscription) {
        if (subscription != null) {
            subscribers.add(new WeakReference<>(subscription));
        }
        prune();
    }

    // Once more than five are tracked, drops references that were collected or already unsubscribed.
    public final void prune() {
        if (subscribers.size() > 5) {
            List<WeakReference> removes = new ArrayList<>();
            for (WeakReference<Subscription> sub : subscribers) {
                Subscription s = sub.get();
                if (s != null && !s.isUnsubscribed()) {
                    continue;
                }
                removes.add(sub);
            }
            // Removal happens after the loop because removing from the LinkedList during the
            // for-each would throw ConcurrentModificationException.
            for (WeakReference subscription : removes) {
                subscribers.remove(subscription);
            }
        }
    }

    public void unsubscribeAll() {
        for (WeakReference<Subscription> s : subscribers) {
            Subscription subscription = s.get();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        // Clearing afterwards also drops references whose subscriptions were already collected or
        // finished.
        subscribers.clear();
    }
}
