/*
 * Binds a system tip row: the tip's text, with some ranges turned into highlighted, clickable
 * spans. Each active placeholder segment of the TipMessage becomes a span. The span's click is
 * built from the segment's time value and the MemberActionListener given at construction. The time
 * header is shown or hidden as in the base bind.
 */
package app.priribex.chatmsg;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.notify.entity.EntitySysCustomTip;

import app.priribex.dialog.MemberActionListener;
import f.j.a.f.r.message.TipMessage;
import f.j.a.f.r.msglist.MsgView;
import app.media.CollectionUtils;
import app.msg.util.TimeUtil;

import java.util.List;

public class SysTipDelegate extends BaseMsgDelegate<PriribexMsgEntityForUI> {
    public MemberActionListener listener3;

    public SysTipDelegate(MsgView listener, DelegateFragment fragment, MemberActionListener listener3) {
        super(fragment.getContext(), listener);
        this.listener3 = listener3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.priribex_chat_tip_layout;
    }

    @Override
    public StatusViewHolder createViewHolder(View convertView) {
        SysTipViewHolder leftViewHolder = (SysTipViewHolder) convertView.getTag();
        if (leftViewHolder == null) {
            leftViewHolder = new SysTipViewHolder(convertView);
            convertView.setTag(leftViewHolder);
        }
        return leftViewHolder;
    }

    @Override
    public void bindViewHolder(StatusViewHolder holder, PriribexMsgEntityForUI msg, int position) {
        super.bindViewHolder(holder, msg, position);
        SysTipViewHolder viewHolder = (SysTipViewHolder) holder;

        TipMessage task = (TipMessage) msg.getContent();

        if (msg.getNeedTimeHeader()) {
            viewHolder.timeView4.setText(TimeUtil.formatTime(msg.addTime, true, true));
            viewHolder.timeView4.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeView4.setVisibility(View.GONE);
        }

        String content = task.getContent();
        final SpannableStringBuilder sp = new SpannableStringBuilder(content);

        List<EntitySysCustomTip.Segment> markers = task.getPlaceholders();
        // Null or inactive segments are skipped. Each range runs from start, inclusive, to end,
        // exclusive, and must lie inside the content, or setSpan throws IndexOutOfBoundsException.
        if (CollectionUtils.isNotEmpty(markers)) {
            for (EntitySysCustomTip.Segment marker : markers) {
                if (marker != null && marker.isActive()) {
                    PriribexTipAdapter.UserClickListener click = new PriribexTipAdapter.UserClickListener(marker.time, listener3);
                    applySpan(sp, marker.start, marker.end, click, Color.parseColor("#f5fa50"));
                }
            }
        }

        // LinkMovementMethod sends taps on the text to its clickable spans. Highlight color 0 is
        // fully transparent, so a pressed span draws no background.
        viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.contentView.setHighlightColor(0);
        viewHolder.contentView.setText(sp);
    }

    // 为指定区间设置可点击的高亮样式
    public final SpannableStringBuilder applySpan(SpannableStringBuilder sp, int start, int end, View.OnClickListener listener, int argb) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of the
        // span. The method returns the same builder it was given.
        sp.setSpan(new PriribexTipAdapter.MsgClickSpan(listener, argb), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static class SysTipViewHolder extends StatusViewHolder {
        public TextView timeView4;
        public TextView contentView;

        public SysTipViewHolder(View convertView) {
            super(convertView);
            timeView4 = convertView.findViewById(R.id.kg_chat_time);
            contentView = convertView.findViewById(R.id.textviewContent);
        }
    }
}
