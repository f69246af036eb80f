package core.base.common.util.safe;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe value helpers.
 */
public class SafeValueUtils {

    /**
     * A copy of list that the caller may change freely: empty for null, nulls left out.
     */
    public static <T> List<T> getList(List<? extends T> list) {
        List<T> copy = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    copy.add(item);
                }
            }
        }
        return copy;
    }
}
