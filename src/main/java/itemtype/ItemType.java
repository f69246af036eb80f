package itemtype;

/**
 * An item that tells its view type, for lists with several item types.
 */
public interface ItemType {
    /**
     * @return the type of this item
     */
    int getItemType();
}
