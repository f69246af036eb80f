package app.core.feature.fee.ui.dialog.delegate.host;

import java.util.List;

import app.music.playback.FeeHolder;

/**
 * What a fee dialog asks of the delegate that shows it: whether it blocks and may be dismissed,
 * the fee and pay types, and the progress of a download.
 */
public interface DownloadHostWrapper {

    boolean isFeeBlocking();

    boolean isFeeDismissible();

    void onProgressChanged(float progress);

    void setFeeType(int type);

    int getFeeType();

    int getPlayFeeType();

    int getPayType();

    /** The dialog is closed by its close button or its background: the fee flow ends. */
    void finish();

    /** The download dialog shows its coin purchase button. */
    void onCoinBuyShown();

    /** The price of the goods the download dialog offers. */
    void setPrice(int price);

    /** The fee items of the delegate's task (the select dialog reads their goods). */
    List<FeeHolder<?>> getFeeResources();
}
