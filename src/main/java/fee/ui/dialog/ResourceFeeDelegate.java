/*
 * Forwards loading, the item lists, the params and two state checks to the FeeTask given at
 * construction, which subclasses read through getFeeController or feeController.
 */
package fee.ui.dialog;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;

import app.music.playback.FeeHolder;
import fee.task.FeeTask;
import fee.task.FeeTaskParams;

import java.util.List;

public abstract class ResourceFeeDelegate extends MusicFeesDelegate {
    /**
     * Set once by the constructor and read by every forwarding method.
     */
    public FeeTask feeController;

    public void onGoodsChanged(Goods goods) {
    }

    public ResourceFeeDelegate(FeeTask feeTask) {
        this.feeController = feeTask;
    }

    @Override
    public void startFeeLoad() {
        this.feeController.prepare();
    }

    @Override
    public void stopFeeLoad() {
        this.feeController.release();
    }

    @Override
    public List<FeeHolder<?>> getFeeResources() {
        return this.feeController.getItemsOrLoad();
    }

    @Override
    public List<FeeHolder<?>> getFeeGoodsList() {
        return this.feeController.getResultItems();
    }

    @Override
    public FeeTaskParams getFeeSource() {
        return this.feeController.getParams();
    }

    @Override
    public FeeTask getFeeController() {
        return this.feeController;
    }

    /**
     * Returns the controller's shouldPause, and isFeeSupported returns its shouldRunTask.
     */
    public boolean isFeeEnabled() {
        return this.feeController.shouldPause();
    }

    public boolean isFeeSupported() {
        return this.feeController.shouldRunTask();
    }
}
