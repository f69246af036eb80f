/*
 * Pairs each state of a StateListDrawable with an optional ColorFilter and applies that filter to
 * the whole container whenever the selected child changes. Filters are keyed by child index.
 * stateCount counts every addState call so the key matches the index the new child gets.
 * currentState records the last successful selection so a failed switch can restore its filter.
 */
package app.ui.drawable;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public class ColorFilterStateDrawable extends SelectorDrawable {
 public SparseArray<ColorFilter> colorFilters;
 public int currentState;
 public int stateCount;

    public ColorFilterStateDrawable() {
        this.currentState = -1;
        this.stateCount = 0;
        this.colorFilters = new SparseArray<>();
    }

    public void addStateWithFilter(int[] stateSet, Drawable drawable, ColorFilter colorFilter) {
        int childsize = this.stateCount;
        addState(stateSet, drawable);
        // The key is the count taken before adding. For example, the third state gets key 2, the
        // same index the new child receives. A state added through plain addState has no entry, so
        // selecting it clears the filter.
        colorFilters.put(childsize, colorFilter);
    }

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        this.stateCount++;
    }

    @Override
    public boolean selectDrawable(int index) {
        // The filter is set before super.selectDrawable so that it is already stored on the
        // container when the child switches.
        if(currentState != index) {
            setColorFilter(getColorFilterAt(index));
        }
        boolean success = super.selectDrawable(index);
        if(getCurrent() != null) {
            currentState = (success ? index : currentState);
            // When the switch fails, the filter of the previous state is put back. When there is
            // no current child, the state is reset to -1 and the filter is cleared.
            if(!success)
                setColorFilter(getColorFilterAt(currentState));
        } else if(getCurrent() == null) {
            currentState = -1;
            setColorFilter(null);
        }
        return success;
    }

    public final ColorFilter getColorFilterAt(int index) {
        // The null check makes the lookup return null when colorFilters is still unset. An index
        // with no entry, such as -1, also gives null.
        return this.colorFilters != null ? this.colorFilters.get(index) : null;
    }
}
