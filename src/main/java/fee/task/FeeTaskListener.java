/*
 * Callback contract held in FeeTask's listener field and set through setListener. It mixes queries
 * that return status, error codes, items or resolved results with notifications for lifecycle
 * changes, goods, resources, intercept and quality dialogs and an offline tip.
 */
package fee.task;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.musicfees.feefront.FeeFrontInterceptDialogEntity;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.music.playback.FeeHolder;

import java.util.List;

public interface FeeTaskListener
{
    int getStatus();
    
    void onDismiss();
    
    void onPause();
    
    void onCancel();
    
    /**
     * The wildcard element type lets holders from tasks of any type parameter come back in one
     * list.
     */
    List<FeeHolder<?>> getItemsByType(final int p0);
    
    int getErrorCode();
    
    void finish();
    
    void onError(final int p0, final int p1, final int p2, final String p3, final String p4);
    
    int resolveStatus(final boolean p0);
    
    void onMessage(final String p0);
    
    int resolveResult(final boolean p0, final boolean p1);
    
    void onGoodsResult(final int p0, final Goods p1);
    
    void onResources(final String p0, final String p1, final List<Resource> p2);
    
    boolean showIntercept(final int p0, final Goods p1, final KGMusicWrapper p2, final FeeFrontInterceptDialogEntity p3);
    
    void onGoodsSelected(final Goods p0);
    
    void onGoodsPlayed(final int p0, final Goods p1, final KGMusicWrapper p2);

    void showQualityDialog(int index, int type, int mode, String text, String extra);

    void showOfflineRadioTip();
}
