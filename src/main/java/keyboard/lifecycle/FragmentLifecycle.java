/*
 * Mirrors fragment lifecycle callbacks into a BehaviorSubject so Rx streams can be bound to end at
 * a chosen event. Each onX method emits the matching FragmentEvent, so the owner has to call them
 * from the real fragment callbacks, or bound streams never see their end event. Because the
 * subject is a BehaviorSubject, a late subscriber first receives the most recent event.
 */
package keyboard.lifecycle;

import rx.subjects.BehaviorSubject;
import com.zaltatro.framework.rxlifecycle.android.FragmentEvent;

import app.rx.LifecycleBinder;
import app.rx.LifecycleTransformer;

public class FragmentLifecycle extends BaseLifecycle {
    public BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * The transformer comes from LifecycleBinder and ends a stream once the subject emits the
     * given event.
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return LifecycleBinder.bindUntilEvent(lifecycleSubject, event);
    }

    public void onCreate() {
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    public void onCreateView() {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    public void onStart() {
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    public void onResume() {
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }
}
