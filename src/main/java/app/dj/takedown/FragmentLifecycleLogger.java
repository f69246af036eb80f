/*
 * Answers each fragment-listener callback by writing one debug log line under the tag
 * SampleLifeCycleCallback that names the event and the fragment's concrete class. The logger keeps
 * no state and changes nothing, so adding or removing it never alters fragment behaviour.
 */
package app.dj.takedown;

import android.util.Log;

import com.zaltatro.page.core.KGFrameworkFragment;

import app.ui.fragment.dispatch.FragmentListener;

/**
 * An instance logs only after it is registered with a dispatcher, for example through
 * addFragmentListener as FragmentStackManager does with its own adapter.
 */
public class FragmentLifecycleLogger implements FragmentListener {

    @Override
    public void onFragmentPaused(KGFrameworkFragment f) {
        // The fragment is dereferenced for its class name, so a null argument throws
        // NullPointerException here and in every other callback.
        Log.d("SampleLifeCycleCallback", "dispatchFragmentPause: " + f.getClass().getName());
    }

    @Override
    public void onPersistentFragmentRestarted(KGFrameworkFragment f) {
        Log.d("SampleLifeCycleCallback", "dispatchPersistentFragmentRestart: " + f.getClass().getName());
    }

    @Override
    public void onFragmentFirstStarted(KGFrameworkFragment f) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentFirstStart: " + f.getClass().getName());
    }

    @Override
    public void onFragmentResumed(KGFrameworkFragment f) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentResume: " + f.getClass().getName());
    }

    @Override
    public void onFragmentRestarted(KGFrameworkFragment f) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentRestart: " + f.getClass().getName());
    }

    @Override
    public void onFragmentStopped(KGFrameworkFragment f) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentStop: " + f.getClass().getName());
    }

    @Override
    public void onFragmentCreated(KGFrameworkFragment f) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentCreate: " + f.getClass().getName());
    }


    @Override
    public void onFragmentResumedAfterPause(KGFrameworkFragment ff) {
        Log.d("SampleLifeCycleCallback", "diaptchFragmentResumeAfterPause: " + ff.getClass().getName());
    }
}
