/*
 * One row of a dialog's option list: its text, colour, enabled and checked flags, and the position
 * PopDialog.addOption gives it.
 */
package app.dialog2;

public class OptionItem {
    public CharSequence text;
    /**
     * Integer.MAX_VALUE means no custom colour; addOption applies textColor only when it differs
     * from this value.
     */
    public int textColor = Integer.MAX_VALUE;
    public boolean enabled = true;
    /**
     * Set by addOption to the option area's child count, so the first row added gets 0.
     */
    public int index;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean checked;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getTextColor() {
        return textColor;
    }

    public CharSequence getText() {
        return text;
    }

    public OptionItem(CharSequence text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public OptionItem(CharSequence text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }
}
