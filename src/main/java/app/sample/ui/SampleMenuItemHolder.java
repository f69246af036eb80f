/*
 * Inflates the sample menu layout into the host page and handles taps on it. onViewAttached makes
 * this holder the click listener for the root view and for the cancel and setting buttons, so
 * onClick has to tell the three apart by view id.
 */
package app.sample.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.R;

import app.framework.api.PageHost;
import app.ui.widget.ContentAttacher;

public class SampleMenuItemHolder extends ContentAttacher implements View.OnClickListener {

	public SampleMenuItemHolder(PageHost hostPage) {
		super(hostPage);
	}

	@Override
	public void onViewAttached(View contentView) {
		super.onViewAttached(contentView);
		// A tap on the root view also reaches onClick, but it matches neither branch unless its id
		// is cancel or setting, so it does nothing.
		contentView.setOnClickListener(this);
		contentView.findViewById(R.id.cancel).setOnClickListener(this);
		contentView.findViewById(R.id.setting).setOnClickListener(this);
	}

	@Override
	public View createView(ViewGroup parent) {
		// Passing false keeps the inflated view unattached; the parent only supplies layout
		// params.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_menu_layout, parent, false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel) {
			// Cancel detaches the menu view from its host.
			detach();
		} else if (v.getId() == R.id.setting) {
			// The intents are only built, never launched
			Context context = getView().getContext();
			Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
			intent = new Intent(Settings.ACTION_SETTINGS);
		}
	}
}
