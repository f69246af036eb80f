/*
 * Dialog base, built on BottomDialog, that stores the share channels to offer and the listener to
 * tell which channel the user picked. ShareGridDialog lays the channels out and calls
 * ShareItemListener.onItemClick.
 */
package app.share.dialog;

import android.content.Context;

import app.dialog2.BottomDialog;
import app.share.model.ShareChannel;
import app.share.model.ShareInfo;

import java.util.List;

public class ShareBaseDialog extends BottomDialog {
    public ShareItemListener listener;
    public List<ShareChannel> shareItems;

    public ShareBaseDialog(Context context, ShareInfo shareContext, List<ShareChannel> shareItems) {
        super(context);
        this.shareItems = shareItems;
    }

    public void setItemListener(ShareItemListener listener) {
        this.listener = listener;
    }

    public interface ShareItemListener {
        void onItemClick(ShareChannel channel);
    }
}
