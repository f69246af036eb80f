/*
 * Pairs a CleanTarget with a checked flag for display in a list. Name, type and size are read from
 * the target, whose size is computed on first use and cached after that.
 */
package app.sleeptimer.ui.cache;

public class CleanItem {
    public boolean checked;
    public CleanTarget target;

    public CleanItem(CleanTarget cleanTarget) {
        this.target = cleanTarget;
    }

    public String getName() {
        return this.target.name;
    }

    public long getSize() {
        return this.target.getSize();
    }

    public int getType() {
        return this.target.type;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void toggleChecked() {
        this.checked = !this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
