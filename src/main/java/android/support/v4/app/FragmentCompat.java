package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentCompat extends Fragment {

    public static final String TAG = FragmentCompat.class.getName();
    /**
     * Stays 0 until setContainerId is called.
     */
    public int containerId = 0;

    /**
     * Return the current lifecycle state of the fragment.
     */
    public int getState() {
        // mState belongs to Fragment and is readable here because this class sits in the same
        // package.
        return mState;
    }

    // 2 is the activity-created lifecycle state
    public boolean isActivityCreated() {
        return mState >= 2;
    }

    /**
     * 设置容器Id
     * @param containerId 容器Id
     */
    public final void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * 获取容器Id
     * @return 容器Id
     */
    public final int getContainerId() {
        return containerId;
    }

    /**
     * The view that the framework's pages made, held back from the FragmentManager between
     * performCreateView and performActivityCreated, so that the FragmentManager doesn't call
     * onViewCreated a second time.
     */
    private View createdView;

    /**
     * Support 28 keeps performCreateView package-private and returns no view; the framework's
     * pages wrap their content view in performCreateViewCompat and get onViewCreated through
     * performViewCreatedCompat, as the framework's own Fragment did.
     */
    @Override
    void performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = performCreateViewCompat(inflater, container, savedInstanceState);
        mView = view;
        if (view == null || mFromLayout) {
            return;
        }
        // What the FragmentManager does with the view, then the hook in place of its onViewCreated call.
        mInnerView = view;
        view.setSaveFromParentEnabled(false);
        if (container != null) {
            container.addView(view);
        }
        if (mHidden) {
            view.setVisibility(View.GONE);
        }
        performViewCreatedCompat(view, savedInstanceState);
        createdView = view;
        mView = null;
    }

    /**
     * Creates the content view (onCreateView) and returns the view that the page shows.
     */
    public View performCreateViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.performCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    /**
     * Called once the view is created and added; calls onViewCreated.
     */
    public void performViewCreatedCompat(View view, Bundle savedInstanceState) {
        onViewCreated(view, savedInstanceState);
    }

    @Override
    void performActivityCreated(Bundle savedInstanceState) {
        if (createdView != null) {
            mView = createdView;
            mInnerView = createdView;
            createdView = null;
        }
        super.performActivityCreated(savedInstanceState);
    }
}
