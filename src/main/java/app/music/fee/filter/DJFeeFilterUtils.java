package app.music.fee.filter;

import app.download.quality.ListUtil;

import java.util.List;

/**
 * The fee filter of the DJ lists: songs that cannot be played here (see ListUtil) are left out
 * before a list is played or offered for choosing.
 */
public class DJFeeFilterUtils {

    public static <T> List<T> filter(List<T> list) {
        return ListUtil.filterPlayable(list);
    }

    public static boolean isFeeLimited(Object music) {
        return ListUtil.isUnplayableItem(music);
    }
}
