/*
 * A Handler that holds its fragment only through a weak reference, so queued messages do not keep
 * the fragment reachable. Each message goes to onFragmentMessage only while the fragment still
 * exists and reports isAlive.
 */
package dj.drive;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.dj.main.DJBaseFragment;

import java.lang.ref.WeakReference;

public abstract class FragmentWeakHandler<T extends DJBaseFragment> extends Handler {
    public final WeakReference<T> fragmentRef;

    public abstract void onFragmentMessage(T fragment, Message message);

    public FragmentWeakHandler(T fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        T t = this.fragmentRef.get();
        // Only deliver messages while the fragment is still alive
        if (t != null && t.isAlive()) {
            onFragmentMessage(t, message);
        }
    }
}
