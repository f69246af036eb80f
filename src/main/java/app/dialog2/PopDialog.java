/*
 * Dialog with a title, a replaceable body area, a list of option rows and up to two buttons, all
 * looked up from the custom view in the constructor. Subclasses supply the body through
 * createBodyView, which the constructor calls. They can react through the onNegativeClick,
 * onPositiveClick, onOptionSelected and onBindOption hooks. Both buttons and every option row
 * share one click listener that dismisses the dialog, runs the matching hook and then notifies the
 * ExtendedOptionListener.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;

/**
 * 扩展自Dialog的类
 */
public class PopDialog extends BaseDialog {
    public TextView titleView;      //标题
    public FrameLayout bodyView;    //内容区,默认为空
    public LinearLayout optionArea; //选项区

    public View horizontalDivider;  //水平分隔线
    public ViewGroup   buttonArea; //按钮区
    public Button      negativeButton; //负向按钮
    public Button      positiveButton; //正向按钮

    /**
     * Optional; while null, clicks only dismiss the dialog and run the hooks.
     */
    public ExtendedOptionListener listener;
    public static final int THEME_RES = R.style.PopDialogTheme;
    public static final int LAYOUT_RES = R.layout.base_pop_dialog_layout;

    public static final int OPTION_ROW_LAYOUT = R.layout.dialog_option_row_pop;

    /**
     * When false, show() recolours the positive button with the skin's primary text colour, after
     * super.show(), on every show.
     */
    public boolean isDialogMenuButtonUseDarkColor = true;

    /**
     * Order per click: the listener's presence is read, the dialog is dismissed, the hook runs,
     * then the callback. The negative button maps to onCancel and the positive button to
     * onDismissed. Any other view is taken as an option row whose tag is the OptionItem stored by
     * addOption.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean hasListener = listener != null;
            dismissIfShowing();
            if (v == negativeButton) {///< 负向按钮
                onNegativeClick();
                if (hasListener) {
                    listener.onCancel();
                }
            } else if (v == positiveButton) {///< 正向按钮
                onPositiveClick();
                if (hasListener) {
                    listener.onDismissed();
                }
            } else {///< 选项
                OptionItem item = (OptionItem) v.getTag();
                onOptionSelected(item);
                if (hasListener) {
                    listener.onOptionSelected(item);
                }
            }
        }
    };

    public PopDialog(Context context) {
        super(context, THEME_RES);
        // The negative and positive buttons must exist in the custom view, since click listeners
        // are set on them right away.
        titleView = (TextView)getCustomView().findViewById(R.id.title);
        bodyView = (FrameLayout)getCustomView().findViewById(R.id.bodyArea);
        optionArea = (LinearLayout)getCustomView().findViewById(R.id.optionArea);
        buttonArea = (ViewGroup) getCustomView().findViewById(R.id.buttonArea);
        negativeButton = (Button)getCustomView().findViewById(R.id.negativeBtn);
        negativeButton.setOnClickListener(clickListener);
        positiveButton = (Button)getCustomView().findViewById(R.id.positiveBtn);
        positiveButton.setOnClickListener(clickListener);
        LinearLayout ll_pop_dialog = (LinearLayout)getCustomView().findViewById(R.id.ll_pop_dialog);
        getCustomView().findViewById(R.id.verticalDivider);
        horizontalDivider = getCustomView().findViewById(R.id.horizontalDivider);
        //设置bodyView
        setBodyView(createBodyView());
        setBackgroundRes(false, R.drawable.base_pop_dialog_backgroung);
    }

    /**
     * 设置标题的显示或者隐藏
     * @param isVisible true显示 false 隐藏
     */
    public void setTitleVisible(boolean isVisible) {
        titleView.setVisibility(isVisible ? View.VISIBLE:View.GONE);
    }

    @Override
    public int getBodyLayoutRes() {
        return LAYOUT_RES;
    }

    /**
     * 获取所有的选项文本并以字符串形式返回
     * @return 选项文本字符串
     */
    public String getOptionsText() {
        // Reads each row's optionHint text in child order with no separator, so rows "A" and "B"
        // give "AB". A null or hidden option area gives "", and so does one with no rows.
        StringBuilder sb = new StringBuilder();
        if(optionArea != null && optionArea.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < optionArea.getChildCount(); i++) {
                View child = optionArea.getChildAt(i);
                if (child != null) {
                    View childOptionView = child.findViewById(R.id.optionHint);
                    if (childOptionView != null && childOptionView instanceof TextView) {
                        sb.append(((TextView) childOptionView).getText());
                    }
                }
            }
            return sb.append("").toString();
        }
        return "";

    }

    public ExtendedOptionListener getListener() {
        return listener;
    }

    public View getHorizontalDivider() {
        return horizontalDivider;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    /**
     * 获取第一个负向按钮的文本字符串
     */
    public CharSequence getNegativeText() {
        // A button hidden by setButtonMode reports "", so its label does not count in
        // MessageDialog.buildMessageText.
        if(negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            return negativeButton.getText();
        }

        return "";
    }
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void show() {
        super.show();
        if (!isDialogMenuButtonUseDarkColor) {
            positiveButton.setTextColor(SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
        }
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * 获取第一个正向按钮的文本字符串
     */
    public CharSequence getPositiveText() {
        if(positiveButton != null && positiveButton.getVisibility() == View.VISIBLE) {
            return positiveButton.getText();
        }

        return "";
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setWindowType(Context context) {
        // Pads the decor view by the margin on both sides and makes the window full width, so
        // content gets the window width minus twice the margin. For example, 1080 px with a 48 px
        // margin leaves 984 px. The height wraps the content.
        super.setWindowType(context);
        //限制宽度
        Window window = getWindow();
        int margin_horizontal = getHorizontalMargin(context);
        window.getDecorView().setPadding(margin_horizontal, 0, margin_horizontal, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setNegativeText(CharSequence negativeText) {
        negativeButton.setText(negativeText);
    }

    public int getHorizontalMargin(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.dialog8_margin_horizontal);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setNegativeTextRes(int resId) {
        negativeButton.setText(getContext().getText(resId));
    }

    public void setPositiveText(CharSequence positiveText) {
        positiveButton.setText(positiveText);
    }

    public void setPositiveTextRes(int resId) {
        positiveButton.setText(getContext().getText(resId));
    }

    /**
     * This and the following content overrides are ignored, so the dialog's own layout stays;
     * content goes in through setBodyView.
     */
    @Override
    @Deprecated
    public void setContentView(int layoutResID) {
    }

    @Override
    @Deprecated
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    @Deprecated
    public void setContentView(View view) {
    }

    @Override
    @Deprecated
    public void addContentView(View view, ViewGroup.LayoutParams params) {
    }

    /**
     * Replaces any previous body; null just clears it, which is what the default createBodyView
     * leads to.
     */
    public void setBodyView(View body) {
        if(bodyView.getChildCount() > 0) {
            bodyView.removeAllViews();
        }

        if(body != null) {
            bodyView.addView(body);
        }
    }

    public View createBodyView() {
        return null;
    }

    @Override
    public void addOption(OptionItem item) {
        // A null item or null text is skipped silently, and that item gets no index.
        if (item == null || item.getText() == null) {
            return;
        }
        View optionRow = LayoutInflater.from(getContext()).inflate(OPTION_ROW_LAYOUT, null);
        TextView optionHint = (TextView)optionRow.findViewById(R.id.optionHint);
        optionHint.setText(item.getText());
        // The index is the row count before this row is added, so rows are numbered 0, 1, 2 in the
        // order added. Duplicate texts are allowed because rows are told apart by tag.
        item.setIndex(optionArea.getChildCount());
        optionRow.setTag(item);
        optionRow.setOnClickListener(clickListener);
       // Colour precedence: a checked row takes the skin primary text colour, then an explicit
       // textColor overrides it. onBindOption runs last, so a subclass can change either before
       // the row is added.
       if(item.isChecked()) {
           TextView textView = (TextView)optionRow.findViewById(R.id.optionHint);
           textView.setTextColor(SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
       }
       if(item.getTextColor() !=  Integer.MAX_VALUE) {
           TextView textView = (TextView)optionRow.findViewById(R.id.optionHint);
           textView.setTextColor(item.getTextColor());
       }
        TextView view = (TextView)optionRow.findViewById(R.id.optionHint);
        onBindOption(view, item);
        optionArea.addView(optionRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void onBindOption(TextView view, OptionItem item) {
    }

    public void onOptionSelected(OptionItem item) {

    }

    public void setListener(ExtendedOptionListener listener) {
        this.listener = listener;
    }

    // The forms the screens set the listener and the (single) positive button's text in.
    public void setOptionListener(ExtendedOptionListener listener) {
        setListener(listener);
    }

    public void setOnDialogClickListener(ExtendedOptionListener listener) {
        setListener(listener);
    }

    public void setPositiveHint(CharSequence positiveText) {
        setPositiveText(positiveText);
    }

    public void setButtonText(CharSequence positiveText) {
        setPositiveText(positiveText);
    }

    public void onNegativeClick() {

    }
    public void onPositiveClick() {

    }

    // mode 0：只显示负向按钮，1：只显示正向按钮，2：显示两个按钮，3：不显示按钮区
    public void setButtonMode(int mode){
        // Dividers are fetched by id on each call. Mode 3 hides the button area but leaves each
        // button's own visibility as it was, so getNegativeText and getPositiveText still report a
        // button that was visible. Any mode outside 0 to 3 changes nothing.
        View verticalDivider = getCustomView().findViewById(R.id.verticalDivider);
        View horizontalDivider = getCustomView().findViewById(R.id.horizontalDivider);
        switch (mode){
            case 0:
                horizontalDivider.setVisibility(View.VISIBLE);
                buttonArea.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.VISIBLE);
                positiveButton.setVisibility(View.GONE);
                verticalDivider.setVisibility(View.GONE);
                break;
            case 1:
                horizontalDivider.setVisibility(View.VISIBLE);
                buttonArea.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.GONE);
                positiveButton.setVisibility(View.VISIBLE);
                verticalDivider.setVisibility(View.GONE);
                break;
            case 2:
                horizontalDivider.setVisibility(View.VISIBLE);
                buttonArea.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.VISIBLE);
                positiveButton.setVisibility(View.VISIBLE);
                verticalDivider.setVisibility(View.VISIBLE);
                break;
            case 3:
                horizontalDivider.setVisibility(View.GONE);
                buttonArea.setVisibility(View.GONE);

        }
    }
}
