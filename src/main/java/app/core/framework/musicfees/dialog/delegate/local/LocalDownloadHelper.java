package app.core.framework.musicfees.dialog.delegate.local;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.widget.musicselect.MusicSelectDialog;

import java.util.List;

import app.core.feature.fee.ui.dialog.delegate.host.DownloadSelectionCallback;
import app.download.fee.FeeDownloadTask;
import app.music.playback.FeeHolder;
import fee.ui.dialog.SpecialFeeDelegate;

/**
 * The fee controller of a download (FeeUtils.createDownloadHandler gives it to a FeeDownloadTask):
 * the download's fee checks, quality and song select dialogs go through SpecialFeeDelegate. When
 * the first check lets the songs through and no quality was given (download mode 0), the quality
 * select dialog opens; the quality picked there is checked again (mode 2: the select dialog is
 * done), and only then are the songs downloaded.
 */
public class LocalDownloadHelper extends SpecialFeeDelegate implements DownloadSelectionCallback {
    public LocalDownloadHelper(FeeDownloadTask feeTask) {
        super(feeTask);
    }

    public FeeDownloadTask getDownloadTask() {
        return (FeeDownloadTask) feeController;
    }

    @Override
    public void proceed() {
        if ((getDownloadTask().getDownloadMode() & 3) != 0) {
            super.proceed();
            return;
        }
        if (musicSelectDialog == null) {
            musicSelectDialog = new MusicSelectDialog(activity, getDownloadTask().getBundle(), getMode(), this, this, getDownloadTask());
        }
        // its title, tip and buttons for the task's songs
        musicSelectDialog.refreshWithBundle(getDownloadTask().getBundle());
        musicSelectDialog.show();
        runCloseDialogs();
    }

    @Override
    public List<FeeHolder<?>> queryFeeResources(int type) {
        return getResourcesByType(type);
    }

    @Override
    public void onCancelled() {
        finish();
    }

    @Override
    public void onQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
    }

    @Override
    public void onFreeChanged(boolean free, boolean fromCloud) {
    }

    /** The quality picked: the select dialog closes and the fee check runs again for it. */
    @Override
    public void onDownloadRequested(int quality, boolean cloud) {
        FeeDownloadTask task = getDownloadTask();
        musicSelectDialog.dismissDialog();
        task.setQuality(AudioQuality.intToAudioQuality(quality));
        task.applyQuality(AudioQuality.intToAudioQuality(quality));
        task.setCloudMode(cloud, false);
        task.setDownloadMode(task.getDownloadMode() | 2);
        taskProvider.scheduleRefresh(0);
    }

    @Override
    public void notifyDownload() {
        closeActivity();
    }
}
