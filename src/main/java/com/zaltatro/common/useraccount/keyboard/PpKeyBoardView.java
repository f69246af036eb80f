package com.zaltatro.common.useraccount.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The key view of the app's own input panel (KeyboardUtil). Its right action key has the primary
 * code -4; the key's second code says what that key is: 4 finishes input (the panel closes), 5
 * moves on to the next field (the panel stays).
 */
public class PpKeyBoardView extends KeyboardView {

    public PpKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PpKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The type of the current keyboard's right action key (code -4), 0 when it has none.
     */
    public int getRightType() {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return 0;
        }
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes != null && key.codes.length > 1 && key.codes[0] == -4) {
                return key.codes[1];
            }
        }
        return 0;
    }
}
