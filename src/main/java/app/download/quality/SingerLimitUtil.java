package app.download.quality;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Singers whose songs the music package download and the coin purchase don't cover, as the fee
 * server lists them (NorraTiaDownloadDialog asks it). The list is empty until one is set.
 */
public class SingerLimitUtil {

    public static final Set<String> limitedSingers = Collections.synchronizedSet(new HashSet<String>());

    public static boolean isLimited(String singerName) {
        return singerName != null && limitedSingers.contains(singerName);
    }

    public static boolean allowsCoinBuy(String singerName) {
        return !isLimited(singerName);
    }
}
