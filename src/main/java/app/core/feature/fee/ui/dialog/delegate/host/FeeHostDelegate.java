package app.core.feature.fee.ui.dialog.delegate.host;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.musicfees.feefront.FeeFrontInterceptDialogEntity;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.List;

import app.music.playback.FeeHolder;
import app.music.playback.PlaybackCallback;
import fee.task.FeeTaskListener;

/**
 * The host of a fee task as the dialog layer sees it: the controller registers itself through
 * FeeTask.setHost, and the task asks it to show the fee, quality and login prompts and to go on
 * when nothing needs paying.
 */
public interface FeeHostDelegate extends PlaybackCallback, FeeTaskListener {

    void showNotSupportedAndFinish();

    boolean showFeeFrontDialog(int type, Goods goods, KGMusicWrapper wrapper, FeeFrontInterceptDialogEntity entity);

    void showCoinBuyNotSupported(Goods goods);

    /**
     * message may be null (the dialog's own text); type names the dialog ("vip",
     * "download_music_dialog", "mulity_download_music_dialog", "music").
     */
    void showDialogByType(String message, String type, List<Resource> resources);

    void onCleared();

    List<FeeHolder<?>> getResourcesByType(int type);

    void closeActivity();

    void showNotFixedTrailDialog(int type, Goods goods, KGMusicWrapper currentMusicWrapper);

    void onPlayFeeResult(int type, Goods goods);

    void goToLogin(String from);

    /** Nothing needs paying: the download goes on. */
    void proceed();

    void notifySongChecked();

    String getSourcePath();

    /** false: the select dialog is shown again; true: the fee check is done. */
    void onFeeChecked(boolean checked);

    void setDownloadQuality(int quality);
}
