/*
 * Mutable pair of active and checked flags with getters and setters, both starting false.
 */
package priribex.chat.holder;

public class ToggleState {

    public boolean active;

    public boolean getActive() {
        return active;
    }
    public boolean checked = false;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setActive(boolean b) {
        this.active = b;
    }

    public void setEnabled(boolean boo) {

    }
}
