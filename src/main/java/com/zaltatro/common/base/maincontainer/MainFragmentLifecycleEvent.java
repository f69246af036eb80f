package com.zaltatro.common.base.maincontainer;

/**
 * Posted by the main container (the page with the bottom tabs) when it is resumed or paused.
 */
public class MainFragmentLifecycleEvent {

    public enum State {
        ON_RESUME,
        ON_PAUSE
    }

    public final State state;

    public MainFragmentLifecycleEvent(State state) {
        this.state = state;
    }
}
