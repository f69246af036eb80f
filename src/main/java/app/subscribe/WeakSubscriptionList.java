/*
 * Tracks Rx subscriptions through weak references, so the list does not keep them reachable, and
 * can unsubscribe every live one at once. Every list access takes lock, and each add is followed
 * by a prune of dead entries.
 */
package app.subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;

public class WeakSubscriptionList {
    public List<WeakReference<Subscription>> subscriptions;
    public Object lock = new Object();

    public WeakSubscriptionList() {
        synchronized (lock) {
            subscriptions = new LinkedList<WeakReference<Subscription>>();
        }
    }

    public static WeakSubscriptionList create() {
        return new WeakSubscriptionList();
    }

    public void addSubscription(Subscription subscription) {
        synchronized (lock) {
            // Null subscriptions are ignored.
            if (subscription != null) {
                subscriptions.add(new WeakReference<Subscription>(subscription));
            }
        }
        // Pruning runs after the lock is released and takes the lock again itself.
        removeUnsubscribed();
    }

    // Prunes collected or finished subscriptions once the list grows past five entries.
    public final void removeUnsubscribed() {
        synchronized (lock) {
            if (subscriptions.size() > 5) {
                // Entries are gathered first and removed afterwards, because removing from the
                // list while iterating it would throw ConcurrentModificationException.
                ArrayList<WeakReference<Subscription>> unsubscribed = new ArrayList<WeakReference<Subscription>>();
                for (WeakReference<Subscription> subscription : subscriptions) {
                    if (subscription.get() == null || subscription.get().isUnsubscribed()) {
                        unsubscribed.add(subscription);
                    }
                }
                for (WeakReference<Subscription> subscription : unsubscribed) {
                    subscriptions.remove(subscription);
                }
            }
        }
    }

    public void unsubscribeAll() {
        synchronized (lock) {
            for (WeakReference<Subscription> subscription : subscriptions) {
                // Collected and already-finished subscriptions are skipped.
                if ((subscription.get() != null) && (!subscription.get().isUnsubscribed())) {
                    subscription.get().unsubscribe();
                }
            }
            // After unsubscribing, the list is emptied so it can take new subscriptions.
            subscriptions.clear();
        }
    }
}
