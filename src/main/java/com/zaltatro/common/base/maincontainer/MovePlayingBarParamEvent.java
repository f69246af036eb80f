package com.zaltatro.common.base.maincontainer;

/**
 * Asks the main activity to show the playing bar (isMainPage: the main page with its tabs is on
 * top) or to hide it (another page covers the main page).
 */
public class MovePlayingBarParamEvent {
    public final boolean isMainPage;

    public MovePlayingBarParamEvent(boolean isMainPage) {
        this.isMainPage = isMainPage;
    }
}
