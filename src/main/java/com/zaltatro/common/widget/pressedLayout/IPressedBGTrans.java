package com.zaltatro.common.widget.pressedLayout;

/**
 * A layout whose background changes while it is pressed; the change can be switched off.
 */
public interface IPressedBGTrans {

    void setEnable(boolean enable);
}
