/*
 * Shows a shared popup with copy, report and delete actions for a chat message. getInstance keeps
 * one window per context, bindMessage picks the visible actions from the message type and send
 * state, and each action click dismisses the window before passing the click to the listener from
 * setClickListener. Content width and height are measured once and then cached.
 */
package msgcenter.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;

public class MsgPopupWindow extends PopupWindow{
	/**
	 * Shared across calls and replaced when a different context asks for it.
	 */
	public static MsgPopupWindow instance;
    public View contentView;
    public TextView deleteView;
    public TextView reportView;
	public TextView copyView;
	public View segmentLineView;
	/**
	 * Zero until first measured; any value of 0 or below triggers a new measure.
	 */
	public int cachedWidth;
	public int cachedHeight;
	public View.OnClickListener clickListener;

	/**
	 * Measures with UNSPECIFIED to get the content's natural width; the first result is kept, so
	 * later content changes do not update it.
	 */
	public int getContentWidth() {
		if(cachedWidth<=0){
			contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);  
			cachedWidth = contentView.getMeasuredWidth();  
		}
		return cachedWidth;
	}

	public int getContentHeight() {
		if(cachedHeight<=0){
			contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);  
			cachedHeight = contentView.getMeasuredHeight();  
		}
		return cachedHeight;
	}

	@SuppressWarnings("deprecation")
	public MsgPopupWindow(Context context){
		super(context);
        contentView = LayoutInflater.from(context).inflate(
                R.layout.kg_chat_popup_layout, null);
        View blankView = contentView.findViewById(R.id.kg_chat_popup_view);
        deleteView = (TextView) contentView.findViewById(R.id.kg_chat_popup_delete);
        deleteView.setOnClickListener(internalClickListener);
        reportView = (TextView) contentView.findViewById(R.id.kg_chat_popup_report);
        reportView.setOnClickListener(internalClickListener);
		copyView = (TextView) contentView.findViewById(R.id.kg_chat_popup_copy);
		copyView.setOnClickListener(internalClickListener);
		View segmentLineView0 = contentView.findViewById(R.id.kg_chat_popup_segment_line_0);
		segmentLineView = contentView.findViewById(R.id.kg_chat_popup_segment_line);
		setContentView(contentView);  
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
		// PopupWindow needs a background for outside touches to dismiss it on older platforms.
		setBackgroundDrawable(new BitmapDrawable());  
		setFocusable(true);
		setOutsideTouchable(true);  
		setTouchable(true);
		setInputMethodMode(INPUT_METHOD_NEEDED);
	}
	
	/**
	 * Creates the instance on first use, bound to the context passed. A call with a different
	 * context replaces the instance with one bound to that context.
	 */
	public static MsgPopupWindow getInstance(Context context){
		if(instance == null || instance.contentView.getContext() != context){
			if(instance != null){
				// The old window is dismissed so it does not stay on screen tied to the previous
				// context.
				instance.dismiss();
			}
			instance = new MsgPopupWindow(context);
		}
		
		return instance;
	}
	
	/**
	 * As a field initializer it is assigned before the constructor body runs, so the views receive
	 * a non-null listener.
	 */
	public View.OnClickListener internalClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			if(clickListener != null){
				clickListener.onClick(v);
			}
		}
	};
	
	public void setClickListener(View.OnClickListener l){
		this.clickListener = l;
	}
	/**
	 * Returns whether an action was shown. E.g. type 201 with state 2 shows copy, report, delete
	 * and the divider; any other type with state 1 returns false.
	 */
	public boolean bindMessage(MsgEntityBaseForUI msgEntity){
		int msgtype = msgEntity.msgType;
		int sendState = msgEntity.getSendState();
		// Copy, delete and the divider are hidden first because the same window is reused across
		// messages.
		hideCopy();
		hideDelete();
		hideSegmentLine();
		boolean show = false;
		if(msgtype == 201){
			showCopy();
			showReport();
			show = true;
			if(sendState == 2 ||
					sendState == 3||
					sendState == 0){
				showSegmentLine();
				showDelete();
				show = true;
			}
		} else {
			if(sendState != 1){
				showDelete();
				showReport();
				show = true;
			}
		}
		
		return show;
	}
	
	public final void showDelete(){
		deleteView.setVisibility(View.VISIBLE);
	}

	public final void showReport(){
		reportView.setVisibility(View.VISIBLE);
	}
	
	public final void showCopy(){
		copyView.setVisibility(View.VISIBLE);
	}
	
	public final void hideDelete(){
		deleteView.setVisibility(View.GONE);
	}
	
	public final void hideCopy(){
		copyView.setVisibility(View.GONE);
	}
	public final void showSegmentLine(){
		segmentLineView.setVisibility(View.VISIBLE);
	}
	
	public final void hideSegmentLine(){
		segmentLineView.setVisibility(View.GONE);
	}
}
