/*
 * A themed dialog that shows an XCommonLoadingLayout with white 12sp text, with the loading
 * animation running from show until dismiss. The content view is inflated in the constructor and
 * attached in onCreate.
 */
package com.zaltatro.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.R;

import android.app.Dialog;
import app.util.SystemUtils;

/**
 * @description 通用加载Dialog
 */
public class KGProgressDialog extends Dialog {
    public XCommonLoadingLayout loadingLayout;
    public Context context;
    public View contentView;

    public void initView(Context context) {
        this.context = context;
        // getLayoutId is called from the constructor, so an override runs before a subclass's own
        // fields are initialised. Its layout must contain an XCommonLoadingLayout with id
        // loading_view, or the lines below fail.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        loadingLayout = (XCommonLoadingLayout) contentView.findViewById(R.id.loading_view);
        loadingLayout.setViewSize(1);
        loadingLayout.setTextSize(SystemUtils.spToPx(this.context, 12f));
        loadingLayout.setTextColor(Color.WHITE);
    }

    /**
     * 初始化只用1个参数的构造内
     */
    public KGProgressDialog(Context context) {
        super(context, R.style.KGProgressDialogTheme);
        initView(context);
    }

    public void startLoading(String normalStr) {
        loadingLayout.setLoadingStr(normalStr);
        loadingLayout.refreshLoadingText();
    }


    public int getLayoutId() {
        return R.layout.comm_progress_dialog;
    }

    @Override
    public void dismiss() {
        if (loadingLayout != null) {
            // The animation is stopped before the dialog is removed.
            loadingLayout.stopLoadingAnim();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public void show() {

        // For an Activity that is finishing, the dialog is not shown and the animation is not
        // started.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        super.show();
        // *****注意要放在下面；
        loadingLayout.startLoadingAnim();
        loadingLayout.setRefreshState(3);
        System.currentTimeMillis();
    }

    public void setLoadingTips(String tips) {
        loadingLayout.setLoadingStr(tips);
        // The secondary line repeats the tip, unless the tip equals the primary default text, in
        // which case the matching secondary default text is used.
        if (!context.getString(R.string.loading_tips_primary).equals(tips)) {
            loadingLayout.setLoadingSecondStr(tips);
        } else {
            loadingLayout.setLoadingSecondStr(context.getString(R.string.loading_tips_secondary));
        }
    }
}
