package app.core.framework.musicfees.dialog.delegate.local;

import app.download.fee.FeeDownloadTask;
import fee.ui.dialog.SpecialFeeDelegate;

/**
 * The fee controller of a download (FeeUtils.createDownloadHandler gives it to a FeeDownloadTask):
 * the download's fee checks, quality and song select dialogs go through SpecialFeeDelegate.
 */
public class LocalDownloadHelper extends SpecialFeeDelegate {
    public LocalDownloadHelper(FeeDownloadTask feeTask) {
        super(feeTask);
    }
}
