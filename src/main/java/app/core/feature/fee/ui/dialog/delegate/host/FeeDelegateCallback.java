package app.core.feature.fee.ui.dialog.delegate.host;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;

import java.util.List;

import app.music.playback.FeeHolder;
import fee.task.FeeTask;
import fee.task.FeeTaskParams;

/**
 * The delegate's side of the fee load: it starts and stops the load of its task and hands the
 * task's items, goods and resources to the dialogs.
 */
public interface FeeDelegateCallback {

    void startFeeLoad();

    void stopFeeLoad();

    List<FeeHolder<?>> getFeeResources();

    List<FeeHolder<?>> getFeeGoodsList();

    FeeTaskParams getFeeSource();

    FeeTask getFeeController();

    List<FeeHolder<?>> getALlFeeResource(List<FeeHolder<?>> list);

    List<Resource> toPrivilegeResources(List<FeeHolder<?>> list);

    List<FeeHolder<?>> filterFeeResourcesByType(List<FeeHolder<?>> list, int type);

    List<FeeHolder<?>> attachGoods(List<FeeHolder<?>> list, List<Goods> goods);

    Goods transformGoods(Goods goods);

    int getFeeResourceCount();
}
