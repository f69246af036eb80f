/*
 * Shows at most one blocking message dialog for a batch of page results, and only for two specific
 * error codes. When the user dismisses it, the owning fragment is finished.
 */
package app.playback.songlist;

import com.zaltatro.dj.main.DJBaseFragment;

import app.cloudlist.request.CollectErrorMessages;
import app.cloudlist.request.OptResult;
import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.dialog.message.MessageDialog;

import java.util.List;

/**
 * 播放错误时的提示对话框
 */
public class PlaybackErrorDialogs {

    /**
     * Walks the results in order and stops at the first one whose code produced a dialog, so the
     * user sees at most one. An empty list shows nothing.
     */
    public static <T extends OptResult<?>> void showErrors(final DJBaseFragment fragment, List<T> errors) {
        for (final T error : errors) {
            final int errorCode = error.getErrorCode();
            if (showErrorDialog(fragment, errorCode)) {
                break;
            }
        }
    }

    /**
     * Returns true only when a dialog was actually shown, which is what tells showErrors to stop.
     * Any other code, a null fragment or a fragment that is no longer alive yields false.
     */
    public static boolean showErrorDialog(final DJBaseFragment fragment, final int errorCode) {
        // The message text is looked up for every code, even for codes that end up showing
        // nothing.
        final String errorMessage = CollectErrorMessages.getErrorMessage(errorCode);

        if (errorCode == 30217 || errorCode == 30203) {
            //如果出现的页面还存在的话，在提示框消失时回调
            if (fragment != null && fragment.isAlive()) {
                MessageDialog dialog = new MessageDialog(fragment.getActivity());
                dialog.setTitleVisible(true);
                dialog.setTitle("提示");
                dialog.setMessage(errorMessage);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setButtonMode(1);
                dialog.setPositiveText("确定");
                dialog.setListener(new ExtendedOptionListener() {
                    @Override
                    public void onOptionSelected(OptionItem selectedOption) {

                    }

                    @Override
                    public void onDismissed() {
                        // This runs on any dismissal, so the page whose load failed closes once
                        // the dialog goes away. The option and cancel callbacks do nothing.
                        fragment.finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                return true;
            }
        }
        return false;
    }
}
