/*
 * Shows a popup with a title and body text in a fixed-height panel, built on the screen-width
 * dialog base. The setters return the dialog for chaining, and a click on the root view dismisses
 * it.
 */
package app.priribex.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;

import app.util.SystemUtils;

public class PriribexTipDialog extends ScreenWidthBaseDialog implements View.OnClickListener {

    public TextView titleView;

    public TextView contentView;

    public View divider;

    public PriribexTipDialog(Context context) {
        super(context, R.style.PopDialogTheme);
        setCanceledOnTouchOutside(true);

        titleView = (TextView) findViewById(R.id.priribex_detail_title);
        contentView = (TextView) findViewById(R.id.priribex_detail_content);
        divider = findViewById(R.id.priribex_detail_divider);

        View bg = findViewById(R.id.priribex_dialog_root);
        FrameLayout.LayoutParams bglp = (FrameLayout.LayoutParams) bg.getLayoutParams();
        // The height is fixed at 350 dp converted to device pixels, rather than following the
        // content.
        bglp.height = SystemUtils.dpToPx(350.0f);
        bg.setLayoutParams(bglp);
        bg.setOnClickListener(this);

        // Giving the container a click listener makes its clicks reach onClick, which ignores
        // them; only the root id dismisses the dialog.
        findViewById(R.id.priribex_dialog_container).setOnClickListener(this);
    }

    public PriribexTipDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public PriribexTipDialog setTitle(String title) {
        titleView.setText(title);
        // Visibility is only ever set to GONE here, so a later non-empty title does not bring back
        // the title or the divider.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        return this;
    }


    @Override
    public int getBodyLayoutRes() {
        return R.layout.priribex_tip_detail_dialog_layout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.priribex_dialog_root) {
            dismiss();
        }
    }
}
