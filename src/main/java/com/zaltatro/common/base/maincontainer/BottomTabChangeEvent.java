package com.zaltatro.common.base.maincontainer;

/**
 * A message about the bottom tabs (0 home, 1 radio, 2 mix, 3 mine). toWho says who it is for:
 * 1 the main container (switch to tab), 2 the bottom tab bar (show tab as selected), 3 the main
 * container (tell the bar the current tab). click marks a change made by the user's tap. The
 * setters return the event, so it can be built in one expression.
 */
public class BottomTabChangeEvent {
    private int tab;
    private int toWho;
    private boolean click;

    public int getTab() {
        return tab;
    }

    public BottomTabChangeEvent setTab(int tab) {
        this.tab = tab;
        return this;
    }

    public int getToWho() {
        return toWho;
    }

    public BottomTabChangeEvent setToWho(int toWho) {
        this.toWho = toWho;
        return this;
    }

    public boolean isClick() {
        return click;
    }

    public BottomTabChangeEvent setClick(boolean click) {
        this.click = click;
        return this;
    }
}
