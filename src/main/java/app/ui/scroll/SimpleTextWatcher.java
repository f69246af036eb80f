/*
 * TextWatcher base with empty before- and after-change callbacks, so subclasses implement only
 * onTextChanged.
 */
package app.ui.scroll;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Ignored
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ignored
    }
}
