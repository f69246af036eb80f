/*
 * Shows an update prompt for either an UpdateInfo or a MiracleUpdateResponse passed as an Intent
 * extra, and starts the download through UpdateApp when the user confirms. onCreate looks up views
 * by resource name, then init picks the payload, fills in the texts and hides cancel for forced
 * updates.
 */
package com.studio.autoupdate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.studio.autoupdate.miracle.MiracleUpdateResponse;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

public class UpdateDialogActivity extends Activity {
	public UpdateInfo mUpdateInfo;
	public MiracleUpdateResponse miracleUpdateResponse;

	public TextView mTitle;
	public TextView mMessage;
	public Button mCancel;
	public Button mOK;
	/**
	 * Cancel only closes the dialog. OK starts the download for whichever payload init loaded and
	 * then closes the dialog either way.
	 */
	public View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view == mCancel) {
				finish();
			} else if (view == mOK) {
				if (null != mUpdateInfo) {
					UpdateApp.getInstance(getBaseContext()).startDownload(mUpdateInfo);
				} else if (null != miracleUpdateResponse) {
					UpdateApp.getInstance(getApplicationContext()).startDownload(miracleUpdateResponse);
				}

				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resources are resolved by name at run time in the running app's package, so the host app
		// must ship resources with these names.
		setContentView(getResources().getIdentifier("dialog_update", "layout", getPackageName()));
		mMessage = findViewById(getResources().getIdentifier("dialog_mess", "id", getPackageName()));
		mCancel = findViewById(getResources().getIdentifier("common_dialog_btn_cancel", "id", getPackageName()));
		mOK = findViewById(getResources().getIdentifier("common_dialog_btn_ok", "id", getPackageName()));
		mTitle = findViewById(getResources().getIdentifier("dialog_title", "id", getPackageName()));

		init();
	}

	@Override
	public void onUserInteraction() {
		SilentCallMonitor.onUserInteraction();
		super.onUserInteraction();
	}

	private void init() {
		// Extras are keyed by each class's simple name; UpdateInfo is used if both are present.
		mUpdateInfo = (UpdateInfo) getIntent().getSerializableExtra(UpdateInfo.class.getSimpleName());
		if (null != mUpdateInfo) {
			// A value of 1 marks a forced update, which leaves OK as the only button.
			if (mUpdateInfo.forceUpdate == 1) {
				mCancel.setVisibility(View.GONE);
			}

			// Only the message is set in this branch, so the title keeps the layout's text.
			mMessage.setText(mUpdateInfo.desc);

			mCancel.setOnClickListener(mClickListener);
			mOK.setOnClickListener(mClickListener);
		} else {
			miracleUpdateResponse = (MiracleUpdateResponse) getIntent().getSerializableExtra(MiracleUpdateResponse.class.getSimpleName());
			if (null != miracleUpdateResponse) {
				if (miracleUpdateResponse.getIsforce() == 1) {
					mCancel.setVisibility(View.GONE);
				}

				mTitle.setText(miracleUpdateResponse.getTitle());
				mMessage.setText(miracleUpdateResponse.getContent());

				mCancel.setOnClickListener(mClickListener);
				mOK.setOnClickListener(mClickListener);
			} else {
				// With neither extra present, the activity closes at once.
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// a forced update cannot be dismissed with the back key
		boolean force = (mUpdateInfo != null && mUpdateInfo.forceUpdate == 1)
				|| (miracleUpdateResponse != null && miracleUpdateResponse.getIsforce() == 1);
		if (!force) {
			super.onBackPressed();
		}
	}
}
