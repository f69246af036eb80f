package app.core.feature.fee.ui.dialog.delegate.host;

import com.zaltatro.common.entity.AudioQuality;

import java.util.List;

import app.music.playback.FeeHolder;

/**
 * What the quality select dialog of a download asks of its flow: the fee items of a type for its
 * tips, and what the user did (quality or free row picked, download asked, dialog cancelled).
 */
public interface DownloadSelectionCallback {

    List<FeeHolder<?>> queryFeeResources(int type);

    /** The dialog is closed without a download. */
    void onCancelled();

    /** oldQuality is null when the dialog first picks its row. */
    void onQualityChanged(AudioQuality oldQuality, AudioQuality newQuality);

    void onFreeChanged(boolean free, boolean fromCloud);

    /** cloud: the songs download from the cloud copy. */
    void onDownloadRequested(int quality, boolean cloud);

    /** The songs are downloaded already (cloud select dialog): the flow goes on without a download. */
    void notifyDownload();
}
