/*
 * Base activity that adds toasts, a lazily built PlaybackCallback and one reusable ProgressDialog
 * shared by every show and dismiss overload. Dialog and toast work runs on the main thread: the
 * dialog methods re-post themselves through runOnUiThread when called elsewhere, and
 * showToastMessage always posts. The callback is built once and then reused, with only its mode
 * changed on each call.
 */
package com.zaltatro.android.common.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.android.common.entity.MusicClickSource;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkActivity;

import app.music.playback.PlaybackCallback;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.norratia.download.DownloadInfoFactory;

public abstract class AbsBaseActivity extends AbsFrameworkActivity {
     
	public PlaybackCallback progressDialog;
	public static void setToastIcon(final Toast toast, Drawable icon) {
        applyToastIcon(toast, (icon));

    }
	/**
	 * Works on toasts whose view has a TextView with id message. A toast without a view is left
	 * unchanged, and a null icon clears the left drawable.
	 */
	public static void applyToastIcon(Toast toast, Drawable icon) {
        if (null == toast.getView()) {
            return;
        }
        TextView message = (TextView) toast.getView().findViewById(R.id.message);
        if (icon != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
            // minimum width and height.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        }
        message.setCompoundDrawables(icon, null, null, null);
    }
    
	/**
	 * The first call builds the callback from DownloadInfoFactory and attaches this activity once;
	 * later calls only update the mode, e.g. getDefaultDialog passes -1.
	 */
	public PlaybackCallback getDialog(@MusicClickSource int mode) {
		if (null == progressDialog) {
			try {
				DownloadInfoFactory factory = new DownloadInfoFactory();
				progressDialog = factory.createDownloadInfo();
			} catch (Exception e) {
				LogUtils.logException("torahlog musicapp",e);
			}

			progressDialog.attachActivity(AbsBaseActivity.this);
		}
		progressDialog.setMode(mode);
		return progressDialog;
		
	}
 
	public void showToast(final int resId) {
		showToastMessage(getApplicationContext().getString(resId));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getApplicationContext();
	}
	
	/**
	 * The loading dialog of this activity (showLoadingDialog/showProgressDialog), one at a time; shown and dismissed on
	 * the main thread, whichever thread asks.
	 */
	public android.app.ProgressDialog loadingDialog;

	public void showLoadingDialog(boolean cancelable, boolean cancelOutside, String message,
								  android.content.DialogInterface.OnKeyListener keyListener,
								  android.content.DialogInterface.OnDismissListener dismissListener) {
		// Off the main thread, the same call is re-posted with identical arguments and this
		// invocation ends.
		if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
			runOnUiThread(() -> showLoadingDialog(cancelable, cancelOutside, message, keyListener, dismissListener));
			return;
		}
		// Skipped once the activity is finishing.
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new android.app.ProgressDialog(this);
		}
		// Every call re-applies all settings and both listeners, even while the dialog is already
		// showing. A call with null listeners therefore clears listeners set earlier.
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setCanceledOnTouchOutside(cancelOutside);
		loadingDialog.setMessage(message);
		loadingDialog.setOnKeyListener(keyListener);
		loadingDialog.setOnDismissListener(dismissListener);
		// show runs only when the dialog is hidden, so repeated calls update one visible dialog
		// instead of stacking several.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void showCustomDialog(boolean hasCancelBtn, boolean showProgress, String message,
								 android.content.DialogInterface.OnKeyListener keyListener,
								 android.content.DialogInterface.OnDismissListener dismissListener) {
		showLoadingDialog(hasCancelBtn, false, message, keyListener, dismissListener);
	}

	public void showProgressDialog() {
		showLoadingDialog(true, false, null, null, null);
	}

	public void showProgressDialog(boolean cancelable) {
		showLoadingDialog(cancelable, false, null, null, null);
	}

	public void showProgressDialog(boolean cancelable, boolean cancelOutside, String message) {
		showLoadingDialog(cancelable, cancelOutside, message, null, null);
	}

	/**
	 * @param id the id of the page that asks (FragmentIds)
	 * @param type the kind of loading the page shows
	 */
	public void showProgressDialog(int id, int type) {
		showLoadingDialog(true, false, null, null, null);
	}

	/** A fee check that showed its waiting here goes on (FeeDialogController.closeActivity): the waiting closes. */
	@Override
	public void onPrepare() {
		dismissProgressDialog();
	}

	public void dismissProgressDialog() {
		if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
			runOnUiThread(this::dismissProgressDialog);
			return;
		}
		// The dialog object is kept after dismissal and reused by the next showLoadingDialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public PlaybackCallback getDefaultDialog() {
		return getDialog(-1);
	}

	public PlaybackCallback getPlaybackCallback() {
		return getDefaultDialog();
	}

	public boolean isProgressDialogShowing() {
		return loadingDialog != null && loadingDialog.isShowing();
	}
	
	public void showToastMessage(final CharSequence message)
    {
        // Builds a fresh short toast on each call; any exception while building or showing it is
        // logged, not thrown.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    final Toast toast = ToastUtils.createEmptyToast(getApplicationContext());
                    setToastIcon(toast, null);
                    ToastUtils.setToastText(toast, message);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        });
    }
}
