/*
 * Cloneable item identified by an index that defaults to -1. equals and hashCode both use only the
 * index, so two items with the same index are equal and hash alike.
 */
package app.view.item;

public class IndexedItem implements Cloneable {
    public int index = -1;

    public IndexedItem() {
    }

    public IndexedItem(int index, String msg, int type) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Copies fields shallowly through Object.clone, so the copy keeps the same index and compares
     * equal to the original.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof IndexedItem) {
            IndexedItem item = (IndexedItem) o;
            if (index == item.getIndex()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
