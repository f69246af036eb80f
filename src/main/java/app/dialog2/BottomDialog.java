/*
 * Builds a bottom-anchored dialog on top of BaseDialog with a title area, a stack of body cells, a
 * list of option rows and a negative button, all looked up inside the body layout that BaseDialog
 * inflates. The window is stretched to the device width and pinned to the bottom, and once
 * attached the content is padded by the navigation bar inset. Every option row and the negative
 * button share one click listener. That listener dismisses the dialog when allowed, then calls the
 * subclass hook, then any registered OptionClickListener.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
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
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.common.widget.base.NavigationBarHeight;

/**
 * 从底部弹出的选项对话框
 */
public class BottomDialog extends BaseDialog {
	
	private static final int bottomLayout = R.layout.base_bottom_dialog_layout;
	private static final int optionRowLayout = R.layout.dialog_option_row_bottom;
	private static final int bottomTheme = R.style.BottomDialogTheme;
	private View firstBody;
	private View customTitle;
	private FrameLayout titleArea;
	private LinearLayout bodyArea;
	private LinearLayout optionArea;
	private View divider;
	private Button negativeButton;
	private LinearLayout mainLayout;
	private OptionClickListener optionListener;
	
	public BottomDialog(Context context) {
		this(context, bottomTheme);
	}
	
	/**
	 * BaseDialog's constructor has already inflated the body layout and called setWindowType, so
	 * the views can be looked up here; createCustomTitle and createBodyViews are called last,
	 * after the view fields are set but still before any subclass constructor body.
	 */
	public BottomDialog(Context context, int themeResId) {
		super(context, themeResId);
		titleArea = (FrameLayout) getCustomView().findViewById(R.id.titleArea);
		bodyArea = (LinearLayout) getCustomView().findViewById(R.id.bodyArea);
		optionArea = (LinearLayout) getCustomView().findViewById(R.id.optionArea);
		divider = getCustomView().findViewById(R.id.kg_bottom_divider);
		negativeButton = (Button) getCustomView().findViewById(R.id.negativeBtn);
		mainLayout = (LinearLayout) getCustomView().findViewById(R.id.comm_bottomDialog_main);
		// Field initializers run once BaseDialog's constructor returns, so the listener is already
		// set here.
		negativeButton.setOnClickListener(optionClickListener);
		applyThemeColors(R.drawable.kg_bottom_dialog_bg);
		// 设置自定义的Title
		setCustomTitle(createCustomTitle());
		// 添加视图及选项
		addBodyViews(createBodyViews());
	}
	
	protected void applyThemeColors(int bkRes) {
		// Passing false clears dimmed, and bkRes is stored for the background reloads done in
		// onPreDraw.
		setBackgroundRes(false, bkRes);
		divider.setBackgroundResource(R.color.skin_line);
		negativeButton.setTextColor(context.getResources().getColor(R.color.skin_secondary_text));
		View view = getCustomView().findViewById(R.id.titleAreaDivider);
		view.setBackgroundColor(context.getResources().getColor(R.color.skin_line));
	}
	
	@Override
	protected void setWindowType(Context context) {
		super.setWindowType(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int deviceWidth = wm.getDefaultDisplay().getWidth();
		Window win = getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = deviceWidth;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		win.setGravity(Gravity.BOTTOM);
	}

	// 外部调用，设置自定义title
	public void setCustomTitle(View customTitle) {
		this.customTitle = customTitle;
		// Any previous title is removed first; null leaves the area empty.
		if (titleArea.getChildCount() > 0) {
			titleArea.removeAllViews();
		}
		if (customTitle != null) {
			titleArea.addView(customTitle);
		}
	}

	public final View getCustomTitle() {
		return customTitle;
	}

	public void setNegativeText(CharSequence text) {
		negativeButton.setText(text);
	}
	
	protected View getFirstBody() {
		return firstBody;
	}
	
	public void addBodyView(View body_content) {
		if(body_content == null)
			return;
		
		// Only the first non-null body is remembered; later bodies are stacked below it.
		if(firstBody == null)
			firstBody = body_content;
		
		// Each body is wrapped in its own inflated cell inside that cell's bodyContainer, then
		// added at full width and wrapping height.
		View bodyCell = createBodyCell();
		View container = bodyCell.findViewById(R.id.bodyContainer);
		((ViewGroup)container).addView(body_content);
		bodyArea.addView(bodyCell, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The divider is hidden as soon as any body or option is added.
		hideDivider();
	}
	
	protected View createBodyCell() {
		return LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog_body_cell, null);
	}
	
	public View getBodyArea() {
		return bodyArea;
	}
	
	public void addBodyViews(View... body_contents) {
		// A null or empty array adds nothing; addBodyView skips null elements.
		if(body_contents == null || body_contents.length == 0)
			return;
		
		for(View content: body_contents) {
			addBodyView(content);
		}
	}
	
	protected View createCustomTitle() {
		return null;
	}
	
	protected View[] createBodyViews() {
		return null;
	}

	final protected FrameLayout getTitleArea() {
		return titleArea;
	}

	final protected LinearLayout getOptionArea() {
		return optionArea;
	}

	public void hideDivider() {
		if(divider == null)
			return;
		
		if (divider.getVisibility() != View.GONE) {
			divider.setVisibility(View.GONE);
		}
	}
	
	public void hideBoldDivider() {
		// Looked up in the whole window, and a layout without this view is tolerated.
		View bdivider = findViewById(R.id.kg_dialog_bottom_divider_bold);
		if(bdivider != null)
			bdivider.setVisibility(View.GONE);
	}
	
	public Button getNegativeButton() {
		return negativeButton;
	}

	public void hideNegativeButton() {
		negativeButton.setVisibility(View.GONE);
	}

	protected LinearLayout getMainLayout() {
		return mainLayout;
	}

	protected int getOptionRowLayout() {
		return optionRowLayout;
	}

	@Override
	public int getBodyLayoutRes() {
		return bottomLayout;
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		NavigationBarCompat.applyTranslucentFlag(getWindow());
		// The bottom padding equals the navigation bar inset, which keeps the content above the
		// bar once the translucent flag is set.
		getContentView().setPadding(0, 0, 0, NavigationBarCompat.getBottomInset());
	}

	// 重置自定义区域的间距
	public void resetLayoutPadding() {
		ViewUtils.applyPadding(this.getCustomView(), 0);
	}

	public void addNavigationBarSpacer() {
		final LinearLayout mainLayout = this.getMainLayout();
		if(mainLayout != null){
			mainLayout.addView(NavigationBarHeight.create(this.context));
		}
	}

	public void setTitleDividerVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		View view = getCustomView().findViewById(R.id.titleAreaDivider);
		view.setVisibility(visibility);
	}
	
	// ============================下面添加的是选项区域=========================================//
	
	View.OnClickListener optionClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Checked before dismissIfShowing; the order is dismissal, then the subclass hook,
			// then the listener, as the setOptionListener doc warns.
			boolean hasListener = (optionListener != null);
			dismissIfShowing();
			// The negative button is matched by identity; every other view sent here is an option
			// row whose tag is the OptionItem set in addOption.
			if(view == negativeButton) {
				onNegativeClick();
				if(hasListener) {
					optionListener.onCancel();
				}
			}else{
				OptionItem item = (OptionItem) view.getTag();
				onOptionSelected(item);
				if(hasListener) {
					optionListener.onOptionSelected(item);
				}
			}
		}
	};
	
	@Override
	public void addOption(OptionItem item) {
		// Items with no text are ignored.
		if(item == null || item.getText() == null)
			return;
		// Inflating with optionArea as the parent attaches the row as its last child, which is
		// then fetched by index; for example, with two rows already present the new row is child 2
		// and the item gets index 2.
		LayoutInflater.from(getContext()).inflate(getOptionRowLayout(), optionArea);
		int position = optionArea.getChildCount() - 1;
		View opView = optionArea.getChildAt(position);
		((TextView)opView.findViewById(R.id.optionHint)).setText(item.getText());
		// Integer.MAX_VALUE marks no custom color and leaves the layout's default.
		if(item.getTextColor() != Integer.MAX_VALUE) {
			((TextView)opView.findViewById(R.id.optionHint)).setTextColor(item.getTextColor());
		}
		// The row's hint line is shown only for enabled items.
		opView.findViewById(R.id.optionhint_line).setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
		item.setIndex(position);
		opView.setTag(item);
		opView.setOnClickListener(optionClickListener);
		hideDivider();
	}
	
	protected void onOptionSelected(OptionItem item) {
		
	}
	
	protected void onNegativeClick() {
	}
	
	/**
	 * set option listener for click events.
	 * warning: this listener is invoked after onOptionSelected & onNegativeClick.
	 * @param onClickListener option listener.
	 */
	public void setOptionListener (OptionClickListener onClickListener) {
		this.optionListener = onClickListener;
	}
	
	/**
	 * setContentView/setTitle/addContentView 在此对话框中不起作用
	 */
	@Override
	@Deprecated
	public void addContentView(View view, ViewGroup.LayoutParams params) {
	}

	/**
	 * These empty overrides stop callers from replacing the built layout; BaseDialog installs its
	 * root through super.setContentView, which does not go through them.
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

	/**
	 * Titles go through setCustomTitle and the title area instead.
	 */
	@Override
	@Deprecated
	public void setTitle(int titleId) {
	}

	@Override
	@Deprecated
	public void setTitle(CharSequence title) {
	}
}
