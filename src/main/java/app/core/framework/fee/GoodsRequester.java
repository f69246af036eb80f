package app.core.framework.fee;

import com.zaltatro.common.musicfees.mediastore.entity.BaseMediaStoreResult;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;

import java.util.List;

/**
 * Asks the music store for the goods (the qualities on sale and their fee state) of the given
 * resources. The store is part of billing, which is not available here: this plain stand-in asks
 * nothing and answers with no goods (status 0), so callers fall back to what is on the device.
 */
public class GoodsRequester {

    /**
     * @param resources the songs asked about
     * @param source    the page or source name the request is made for
     * @param behavior  what the goods are for, e.g. "download"
     */
    public BaseMediaStoreResult request(List<Resource> resources, String source, String behavior, int module, int flag) {
        BaseMediaStoreResult result = new BaseMediaStoreResult();
        result.setStatus(0);
        return result;
    }
}
