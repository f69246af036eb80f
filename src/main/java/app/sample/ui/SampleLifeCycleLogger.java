/*
 * Receives fragment lifecycle notifications as a FragmentListener and writes each one to the debug
 * log under the tag SampleLifeCycleCallback. It keeps no state and does nothing beyond logging, so
 * the order of the log lines follows the order in which these methods are called. Each line pairs
 * a dispatch event prefix with the fragment's class name.
 */
package app.sample.ui;

import android.util.Log;

import com.zaltatro.page.core.KGFrameworkFragment;

import app.ui.fragment.dispatch.FragmentListener;

public class SampleLifeCycleLogger implements FragmentListener {

    @Override
    public void onFragmentPaused(KGFrameworkFragment fragment) {
        // getClass() gives the runtime class, so a fragment subclass is logged under its own fully
        // qualified name rather than as KGFrameworkFragment.
        Log.d("SampleLifeCycleCallback", "dispatchFragmentPause: " + fragment.getClass().getName());
    }

    @Override
    public void onPersistentFragmentRestarted(KGFrameworkFragment f) {
        Log.d("SampleLifeCycleCallback", "dispatchPersistentFragmentRestart: " + f.getClass().getName());
    }

    @Override
    public void onFragmentFirstStarted(KGFrameworkFragment fragment) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentFirstStart: " + fragment.getClass().getName());
    }

    @Override
    public void onFragmentResumed(KGFrameworkFragment fragment) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentResume: " + fragment.getClass().getName());
    }

    @Override
    public void onFragmentRestarted(KGFrameworkFragment f) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentRestart: " + f.getClass().getName());
    }

    @Override
    public void onFragmentStopped(KGFrameworkFragment fragment) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentStop: " + fragment.getClass().getName());
    }

    @Override
    public void onFragmentCreated(KGFrameworkFragment fragment) {
        Log.d("SampleLifeCycleCallback", "dispatchFragmentFinish: " + fragment.getClass().getName());
    }

    @Override
    public void onFragmentResumedAfterPause(KGFrameworkFragment f) {
        Log.d("SampleLifeCycleCallback", "diaptchFragmentResumeAfterPause: " + f.getClass().getName());
    }
}
