/*
 * Tracks one slot's activity: start marks it active, records an id and snapshots the group
 * manager's state, and reset clears all three. visible is set separately, and reset leaves it
 * untouched.
 */
package f.j.a.f.r.levelbadge;

import app.event.filter.PriribexGroupManager;

public class TimedSlot {
    // 轻量级状态
    public int startValue;     // 启动时快照
    public int id;
    public boolean active = false;

    public boolean visible=false;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getStartValue() {
        return startValue;
    }

    public boolean isActive() {
        return active;
    }
    public boolean isVisible() {
        return visible;
    }


    public void reset() {
        active = false;
        startValue = 0;
        id = 0;
    }

    public void start(final int id2) {
        this.active = true;
        // Taken once at start, so later state changes do not alter startValue.
        this.startValue = PriribexGroupManager.getInstance().getState();
        this.id = id2;
    }

    public int getId() {
        return id;
    }
}
