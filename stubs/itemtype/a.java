/*
 * Stands for a list-adapter library's multi-item-type entity interface, kept under its renamed
 * name (itemtype.a): an item tells the adapter which view type shows it.
 */
package itemtype;

public interface a {

    /**
     * The view type this item is shown with.
     */
    int getItemType();
}
