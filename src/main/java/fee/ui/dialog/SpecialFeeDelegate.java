package fee.ui.dialog;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.musicfees.feefront.FeeFrontInterceptDialogEntity;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.page.framework.KGFragmentActivity;

import app.music.playback.FeeHolder;
import fee.task.FeeTask;

import java.util.List;

/**
 * The fee controller a task gets as its host: what the task reports (FeeTaskListener) reaches the
 * controller's dialogs under their names (onResources shows the dialog of that type, onGoodsResult
 * the play fee result, onGoodsPlayed the trial dialog, showIntercept the fee front dialog,
 * onGoodsSelected the coin-buy refusal, onError the quality dialog), and it keeps the activity and
 * the mode of the click that asked for it (PlaybackCallback).
 */
public class SpecialFeeDelegate extends FeeDialogController {
    public int mode = -1;
    public int downloadQuality = -1;

    public SpecialFeeDelegate(FeeTask feeTask) {
        super(feeTask);
    }

    @Override
    public void attachActivity(KGFragmentActivity activity) {
        setActivity(activity);
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getStatus() {
        return feeController.getStatusCode();
    }

    @Override
    public void onDismiss() {
        onDialogDismissed();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public List<FeeHolder<?>> getItemsByType(int type) {
        return getResourcesByType(type);
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    /** The fee flow ends: the task is cancelled and every fee dialog closed (onDestroy). */
    @Override
    public void finish() {
        onDestroy();
    }

    /** A quality the user may not play: the quality dialog, as showQualityDialog takes it. */
    @Override
    public void onError(int quality, int type, int mode, String text, String extra) {
        showQualityDialog(quality, type, mode, text, extra);
    }

    @Override
    public int resolveStatus(boolean z) {
        return getStatus();
    }

    /** Paying needs a login first: the login page. */
    @Override
    public void onMessage(String from) {
        goToFeePage(from);
    }

    @Override
    public int resolveResult(boolean z, boolean z2) {
        return getStatus();
    }

    @Override
    public void onGoodsResult(int type, Goods goods) {
        onPlayFeeResult(type, goods);
    }

    @Override
    public void onResources(String message, String type, List<Resource> resources) {
        showDialogByType(message, type, resources);
    }

    @Override
    public boolean showIntercept(int type, Goods goods, KGMusicWrapper wrapper, FeeFrontInterceptDialogEntity entity) {
        return showFeeFrontDialog(type, goods, wrapper, entity);
    }

    @Override
    public void onGoodsSelected(Goods goods) {
        showCoinBuyNotSupported(goods);
    }

    @Override
    public void onGoodsPlayed(int type, Goods goods, KGMusicWrapper wrapper) {
        showNotFixedTrailDialog(type, goods, wrapper);
    }

    /** Offline radio songs are refused as type 11 is (onPlayFeeResult). */
    @Override
    public void showOfflineRadioTip() {
        showNotSupportedAndFinish();
    }

    @Override
    public void goToLogin(String from) {
        goToFeePage(from);
    }

    /** Nothing needs paying: the activity goes on. */
    @Override
    public void proceed() {
        closeActivity();
    }

    @Override
    public void notifySongChecked() {
    }

    @Override
    public String getSourcePath() {
        return "";
    }

    /** false: the song select dialog is shown again; true: the fee check is done. */
    @Override
    public void onFeeChecked(boolean checked) {
        if (checked) {
            closeActivity();
        } else if (musicSelectDialog != null && !musicSelectDialog.isShowing()) {
            musicSelectDialog.show();
        }
    }

    @Override
    public void setDownloadQuality(int quality) {
        this.downloadQuality = quality;
    }
}
