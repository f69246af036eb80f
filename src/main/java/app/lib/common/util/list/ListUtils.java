package app.lib.common.util.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers of the player: toList gives a list of the collection's items (an empty one for null).
 */
public class ListUtils {

    public static <T> List<T> toList(Collection<T> collection) {
        return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }
}
