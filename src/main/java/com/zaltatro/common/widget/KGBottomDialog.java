package com.zaltatro.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that slides up from the bottom of the screen, full width, and slides down when closed.
 * showDialog/dismissDialog animate; dismissImmediately closes without animation.
 */
public class KGBottomDialog extends Dialog {

    private static final long ANIM_DURATION = 250L;

    public final Bundle arguments;
    /** The activity the dialog was opened from. */
    public final Activity dialogContext;
    private boolean dismissing = false;

    public KGBottomDialog(Activity activity, Bundle arguments) {
        super(activity);
        this.arguments = arguments;
        this.dialogContext = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /** Shows the dialog and slides its content up. */
    public void showDialog() {
        dismissing = false;
        super.show();
        View content = contentView();
        if (content != null) {
            content.post(() -> {
                content.setTranslationY(content.getHeight());
                content.animate().translationY(0).setDuration(ANIM_DURATION)
                        .withEndAction(this::onDialogShown).start();
            });
        } else {
            onDialogShown();
        }
    }

    /** Called when the dialog has slid in. */
    public void onDialogShown() {
    }

    @Override
    public void show() {
        showDialog();
    }

    /** Slides the content down, then closes the dialog. */
    public void dismissDialog() {
        if (dismissing || !isShowing()) {
            return;
        }
        dismissing = true;
        View content = contentView();
        if (content == null || content.getHeight() == 0) {
            dismissImmediately();
            return;
        }
        content.animate().translationY(content.getHeight()).setDuration(ANIM_DURATION)
                .withEndAction(this::dismissImmediately).start();
    }

    /** Slides the dialog out if it is showing. */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismissDialog();
        }
    }

    /** Closes the dialog at once. */
    public void dismissImmediately() {
        super.dismiss();
    }

    /** Slides the dialog out; called again while it slides (dismissImmediately's), it closes. */
    @Override
    public void dismiss() {
        if (dismissing) {
            super.dismiss();
        } else {
            dismissDialog();
        }
    }

    private View contentView() {
        Window window = getWindow();
        if (window == null) {
            return null;
        }
        ViewGroup root = window.getDecorView().findViewById(android.R.id.content);
        return root != null && root.getChildCount() > 0 ? root.getChildAt(0) : null;
    }
}
