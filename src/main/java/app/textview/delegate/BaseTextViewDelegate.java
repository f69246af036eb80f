/*
 * Supplies default no-op hooks: refresh does nothing, and transformColor returns each color
 * unchanged.
 */
package app.textview.delegate;

import android.widget.TextView;

import app.rallanex.component.BaseComponent;

public abstract class BaseTextViewDelegate extends BaseComponent<TextView> {
    public void refresh() {

    }

    public int transformColor(int c) {
        return c;
    }
}
