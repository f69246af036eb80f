package android.support.v4.app;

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
}
