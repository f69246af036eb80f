/*
 * Maps an integer style code to a new AbsButtonState and configures it with the button's view and
 * the remaining settings.
 */
package com.zaltatro.common.widget.button;

import android.view.View;

public class StateFactory {
    public static AbsButtonState create(View view, int style, int size, int disableStyle, boolean withSkin, int width) {
        AbsButtonState absButtonState = null;
        // Codes 0 to 6, 8 to 11, 13 and 14 each create a fresh state; 7, 12 and any other value
        // fall through and return null, which callers must handle. For example, KGCommonButton's
        // default style of 7 yields null.
        switch (style) {
            case 0:
                absButtonState = new APC();
                break;
            case 1:
                absButtonState = new BGC();
                break;
            case 2:
                absButtonState = new CSB();
                break;
            case 3:
                absButtonState = new DSS();
                break;
            case 4:
                absButtonState = new ESW();
                break;
            case 5:
                absButtonState = new FTW();
                break;
            case 6:
                absButtonState = new GTB();
                break;
            case 8:
                absButtonState = new SpecialStyle();
                break;
            case 9:
                absButtonState = new ANG();
                break;
            case 10:
                absButtonState = new ANC();
                break;
            case 11:
                absButtonState = new OutlineButtonStyle();
                break;
            case 13:
                absButtonState = new ATC();
                break;
            case 14:
                absButtonState = new GCB();
                break;
        }
        // disableStyle goes to setStyleType and width to setSkinTypeOverride, so callers' values
        // take those meanings; configuration is skipped when no state was created.
        if(absButtonState != null){
            absButtonState.setStyleType(disableStyle);
            absButtonState.setSizeType(size);
            absButtonState.setView(view);
            absButtonState.setSkinEnabled(withSkin);
            absButtonState.setSkinTypeOverride(width);
        }
        return absButtonState;
    }
}
