package core.base.dj.widget.load.state;

import app.resource.Releasable;

/**
 * States of the load-state pager view (LoadStatePagerView).
 */
public class LoadState {

    /**
     * Told when the user taps the pager's empty page. LoadStatePagerView takes it as its
     * ReleaseCallback, whose onRelease is that tap.
     */
    public interface OnEmptyPagerClickListener extends Releasable.ReleaseCallback {

        void onEmptyPagerClick();

        @Override
        default void onRelease() {
            onEmptyPagerClick();
        }
    }
}
