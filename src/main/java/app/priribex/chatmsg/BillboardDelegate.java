/*
 * Binds billboard notices: a title, a body that can be folded to a few lines behind a "more"
 * button, and a bubble tap that opens the full text in a dialog. A notice not yet measured is
 * shown in full. A runnable posted to the bubble then measures it after layout, works out how many
 * lines fit, and stores that count in lineCountCache keyed by message id, so later binds can fold
 * it at once. The cache comes from the creator. notice.setVisible(true), set by the more button,
 * makes later binds show the whole body.
 */
package app.priribex.chatmsg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;

import app.priribex.common.PririBexUtils;
import app.priribex.dialog.PriribexTipDialog;
import f.j.a.f.r.message.NoticeMessage;
import f.j.a.f.r.msglist.MsgView;
import app.priribex.ui.style.ViewStyles;
import app.util.LogUtils;
import app.util.SystemUtils;

import java.util.Map;

public class BillboardDelegate extends BaseMsgDelegate<PriribexMsgEntityForUI> {


    /**
     * Maps a message id string to a folded line count. A positive value folds the body to that
     * many lines, -1 means the body fit and is shown whole, and a missing key means the body has
     * not been measured yet.
     */
    public Map<String, Integer> lineCountCache = null;
    public int contentMaxWidth;
    public int titleHeight;
    public int reasonHeight;

    public BillboardDelegate(Context context, MsgView listener, Map<String, Integer> lineCountCache) {
        super(context, listener);
        // Pixel sizes are fixed at construction from dp. contentMaxWidth serves below as the
        // bubble's height limit, and the other two are allowances subtracted from it when counting
        // the body lines that fit.
        contentMaxWidth = SystemUtils.dpToPx(240.0F);
        titleHeight = SystemUtils.dpToPx(19.0F);
        reasonHeight = SystemUtils.dpToPx(23.0F);
        this.lineCountCache = lineCountCache;
    }

    public Drawable bgDrawable;

    /**
     * Built on first use and then reused as the background of every more button this delegate
     * styles.
     */
    public final Drawable getBgDrawable() {
        if (bgDrawable == null) {
            bgDrawable = ViewStyles.createSolidDrawable(0x33ffffff, 5.0F);
        }
        return bgDrawable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.priribex_chat_billboard_layout;
    }

    @Override
    public StatusViewHolder createViewHolder(View convertView) {
        // Reuses the holder stored in the recycled row's plain tag, and creates and stores one
        // only for a new row.
        BillboardViewHolder leftViewHolder = (BillboardViewHolder) convertView.getTag();
        if (leftViewHolder == null) {
            leftViewHolder = new BillboardViewHolder(convertView);
            convertView.setTag(leftViewHolder);
        }
        return leftViewHolder;
    }

    @Override
    public void bindViewHolder(StatusViewHolder holder, PriribexMsgEntityForUI msg, int position) {
        super.bindViewHolder(holder, msg, position);
        final BillboardViewHolder viewHolder = (BillboardViewHolder) holder;
        final NoticeMessage notice = (NoticeMessage) msg.getContent();

        // Special notices hide the title, never fold, use smaller text and open no dialog.
        boolean special = notice.isSpecialType();
        // 第二行时间
        viewHolder.timeView2.setVisibility(View.GONE);

        // 第三行的标题
        if (TextUtils.isEmpty(notice.getTitle()) || special) {
            viewHolder.titleView.setText("");
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setText(notice.getTitle());
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }

        String newreason = PririBexUtils.normalizeNewlines(notice.getContent());
        if (!TextUtils.isEmpty(newreason)) {
            // Uses the notice's own id, and falls back to the entity's msgId when the notice id is
            // not above 0.
            long msgId = notice.getMsgId() > 0 ? notice.getMsgId() : msg.msgId;

            if (notice.isVisible() || special) {
                // Expanded or special notices show every line and no more button.
                setTextLimited(viewHolder, newreason, Integer.MAX_VALUE);
                viewHolder.moreView.setVisibility(View.GONE);
            } else {
                // Ids of 0 or less are never cached, so such notices are measured again on every
                // bind.
                if (msgId > 0 && lineCountCache.get(String.valueOf(msgId)) != null) {
                    int lineCount = lineCountCache.get(String.valueOf(msgId));
                    // A positive cached count folds the body to that many lines; -1 shows the body
                    // whole without measuring.
                    if (lineCount > 0) {
                        setTextLimited(viewHolder, newreason, lineCount);
                        setupMoreButton(viewHolder.moreView, viewHolder.reasonView, notice);
                    } else {
                        setTextLimited(viewHolder, newreason, Integer.MAX_VALUE);
                        viewHolder.moreView.setVisibility(View.GONE);
                    }
                } else {
                    // Unmeasured bodies are shown uncapped so the layout pass yields their real
                    // line count and height.
                    setTextLimited(viewHolder, newreason, Integer.MAX_VALUE);
                    final long finalMsgId = msgId;
                    // Posted so it runs after the bubble has been laid out and measured.
                    viewHolder.bgView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The row may have been rebound to another notice before this runs.
                            // Because the tag is set at the end of bindViewHolder, only the most
                            // recently bound notice passes this check.
                            if (viewHolder.bgView.getTag() != notice) {
                                return;
                            }
                            int contentLineCount = viewHolder.reasonView.getLineCount();
                            int totalHeight = viewHolder.bgView.getMeasuredHeight();
                            if (LogUtils.isReportEnabled()) {
                                LogUtils.debug("ChatBillBoardDelegate", "totalHeight = " + totalHeight + ", contentLineCount = " + contentLineCount + ", msg.lineCount() = " + notice.getPriority());
                            }
                            // getPriority serves here as a line count. When the body already fits
                            // within it, the more button is shown and nothing is cached.
                            if (contentLineCount <= notice.getPriority()) {
                                showMoreButton(BillboardDelegate.this, viewHolder.moreView, viewHolder.reasonView, notice);
                                return;
                            }

                            // Folding happens only when the whole bubble is taller than the
                            // contentMaxWidth limit.
                            if (totalHeight > getContentMaxWidth(BillboardDelegate.this)) {
                                int titleHeight = viewHolder.titleView.getMeasuredHeight();
                                int contentHeight = getContentMaxWidth(BillboardDelegate.this) - titleHeight - getTitleHeight(BillboardDelegate.this) - getReasonHeight(BillboardDelegate.this);
                                int singleLineHeight = viewHolder.reasonView.getLineHeight();

                                int showLines;

                                if (singleLineHeight > 0) {
                                    showLines = contentHeight / singleLineHeight;
                                } else {
                                    //取最大显示行数暂定为10
                                    showLines = 10;
                                }
                                viewHolder.reasonView.setMaxLines(showLines);
                                // The count is also stored on the notice, so a later measurement
                                // of the same notice object takes the early branch above.
                                notice.setPriority(showLines);
                                showMoreButton(BillboardDelegate.this, viewHolder.moreView, viewHolder.reasonView, notice);
                                if (finalMsgId > 0) {
                                    getLineCacheMap(BillboardDelegate.this).put(String.valueOf(finalMsgId), showLines);
                                }
                            } else {
                                // A bubble within the limit gets no more button, and -1 records
                                // that so later binds skip measuring.
                                viewHolder.moreView.setVisibility(View.GONE);
                                if (finalMsgId > 0) {
                                    getLineCacheMap(BillboardDelegate.this).put(String.valueOf(finalMsgId), -1);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // An empty body clears the text so a recycled row shows none.
            viewHolder.reasonView.setText("");
            viewHolder.moreView.setVisibility(View.GONE);
        }


        ViewStyles.setSolidBackground(viewHolder.bgView, 0x26000000, 10.0F);

        if (special) {
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            viewHolder.reasonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            viewHolder.reasonView.setTextColor(0xccffffff);
            // The tag is set in both branches because the posted runnable compares it. Only
            // non-special notices get the dialog listener, and null removes one left by an earlier
            // bind.
            viewHolder.bgView.setTag(notice);
            viewHolder.bgView.setOnClickListener(null);
        } else {
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            viewHolder.reasonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            viewHolder.reasonView.setTextColor(0xffffffff);

            viewHolder.bgView.setTag(notice);
            viewHolder.bgView.setOnClickListener(moreClickListener);
        }
    }


    /**
     * Max height is reset along with max lines so a limit from an earlier bind cannot clip the
     * text. Integer.MAX_VALUE means no line limit.
     */
    public final void setTextLimited(BillboardViewHolder viewHolder, String newreason, int maxLine) {
        viewHolder.reasonView.setText(newreason);
        viewHolder.reasonView.setMaxHeight(Integer.MAX_VALUE);
        viewHolder.reasonView.setMaxLines(maxLine);
    }

    /**
     * Shows the more button. Tapping it lifts both limits, hides the button and marks the notice
     * visible, so later binds show the body in full.
     */
    public final void setupMoreButton(final TextView moreView, final TextView reasonView, final NoticeMessage notice) {
        moreView.setVisibility(View.VISIBLE);

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonView.setMaxHeight(Integer.MAX_VALUE);
                reasonView.setMaxLines(Integer.MAX_VALUE);
                moreView.setVisibility(View.GONE);
                notice.setVisible(true);
            }
        });
        ViewStyles.setBackgroundCompat(moreView, getBgDrawable());
    }

    /**
     * Static accessors through which the posted runnable reads this delegate's fields via
     * BillboardDelegate.this.
     */
    public static Map getLineCacheMap(BillboardDelegate billboardDelegate) {
        return billboardDelegate.lineCountCache;
    }

    public static int getTitleHeight(BillboardDelegate billboardDelegate) {
        return billboardDelegate.titleHeight;
    }

    public static int getReasonHeight(BillboardDelegate billboardDelegate) {
        return billboardDelegate.reasonHeight;
    }

    public static int getContentMaxWidth(BillboardDelegate billboardDelegate) {
        return billboardDelegate.contentMaxWidth;
    }

    public static void showMoreButton(BillboardDelegate billboardDelegate, TextView moreView, TextView reasonView, NoticeMessage notice) {
        billboardDelegate.setupMoreButton(moreView, reasonView, notice);
    }


    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops when a login prompt is needed. Otherwise it opens the dialog only for a tagged
            // notice with non-empty content, with newlines normalized as in the row.
            if (PririBexUtils.requireLoginIfNeeded(context)) return;
            NoticeMessage notice = (NoticeMessage) v.getTag();
            if (notice != null && !TextUtils.isEmpty(notice.getContent())) {
                PriribexTipDialog viewDialog = new PriribexTipDialog(context);
                String title = notice.isSpecialType() ? "" : notice.getTitle();
                viewDialog.setTitle(title);
                String newreason = PririBexUtils.normalizeNewlines(notice.getContent());
                viewDialog.setContent(newreason);
                viewDialog.show();
            }
        }
    };

    public static class BillboardViewHolder extends StatusViewHolder {
        public TextView timeView2;
        public TextView reasonView;
        public TextView moreView;
        public TextView titleView;
        public View bgView;

        public BillboardViewHolder(View convertView) {
            super(convertView);
            timeView2 = convertView.findViewById(R.id.kg_chat_time);
            bgView = convertView.findViewById(R.id.priribex_chat_boardmsg_bg);
            titleView = convertView.findViewById(R.id.priribex_textviewTitle);
            reasonView = convertView.findViewById(R.id.priribex_textviewReason);
            moreView = convertView.findViewById(R.id.priribex_textView_more);
        }
    }
}
