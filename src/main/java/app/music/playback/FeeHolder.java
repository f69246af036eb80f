/*
 * Pairs a value with its list position and the fee goods and resource found for it; SongFilter
 * passes a list of these to ChargeUtil.buildFlagMap to build its buy flags.
 */
package app.music.playback;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;

public class FeeHolder<T> {
    /**
     * Stays -1 until setIndex is called, so -1 marks a holder that has no position yet.
     */
    public int index = -1;
    public T value;
    public Goods goods;
    public Resource resource;

    public FeeHolder(T value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Goods getGoods() {
        return goods;
    }

    public Resource getResource() {
        return resource;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

}
