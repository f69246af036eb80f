/*
 * Builds a message dialog whose confirm and cancel events go to optional callbacks, falling back
 * to simply dismissing the dialog. build installs this default listener only when none is set. A
 * custom listener set through setListener replaces the routing and clears both callbacks.
 */
package app.song.tags;

import android.content.Context;

import app.dialog.message.MessageDialog;
import app.dialog2.DialogBuilder;
import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;

public final class SongDialogBuilder extends DialogBuilder<SongDialogBuilder, MessageDialog> {
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;

    public interface CancelListener {
        void onCancel(MessageDialog dialog);
    }

    public interface ConfirmListener {
        void onConfirm(MessageDialog dialog);
    }

    public SongDialogBuilder(Context context) {
        super(context);
    }

    public SongDialogBuilder setMessage(CharSequence message) {
        this.dialog.setMessage(message);
        return this.self;
    }

    @Override
    public MessageDialog createDialog(Context context) {
        return new MessageDialog(context);
    }

    @Override
    public MessageDialog build() {
        // The callbacks are read from the fields when an event fires, not when build runs, so a
        // callback set after build still takes effect.
        if (this.dialog.getListener() == null) {
            this.dialog.setListener(new ExtendedOptionListener() {
                @Override
                public void onOptionSelected(OptionItem optionItem) {
                }

                @Override
                public void onDismissed() {
                    if (confirmListener != null) {
                        confirmListener.onConfirm(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancel() {
                    if (cancelListener != null) {
                        cancelListener.onCancel(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        return super.build();
    }

    public SongDialogBuilder setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    public SongDialogBuilder setListener(ExtendedOptionListener listener) {
        this.dialog.setListener(listener);
        // If null is passed, build installs the default listener again, and with both callbacks
        // cleared it only dismisses.
        this.cancelListener = null;
        this.confirmListener = null;
        return this.self;
    }
}
