package app.view.item;

/**
 * Plain data record with getters only; callers set the public fields directly.
 */
public class ItemInfo {
    /** Sort number */
    public int sortOrder;
    /** Category text */
    public String label;
    /** Category number */
    public int typeId;
    /** Child category number */
    public int subType;
    /** Description */
    public String remark;

    public int getSortOrder() {
        return sortOrder;
    }

    public String getLabel() {
        return label;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getSubType() {
        return subType;
    }

    public String getRemark() {
        return remark;
    }

    /** Called when the tab showing this record is clicked; the plain record has nothing to do. */
    public void onClicked() {
    }

}
