/*
 * Binds text messages. After the shared sender binding, it sets the text and picks a bubble: the
 * gift background when auto is 1, a custom nine-patch when the message names one, and otherwise
 * the default bubble plus a wealth-level gradient. It colors the user's own messages cyan and all
 * others white, then adjusts the right margin for the send status views. A partial refresh through
 * createPartView and updatePartView re-runs only the bubble choice, via
 * TextViewHolder.bindContent, and only when the change reason is 2. The versionUnsupported flag is
 * fixed at construction and replaces every message text with an upgrade notice.
 */
package app.priribex.chatmsg;

import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import app.env.CommonEnvManager;
import app.util.LogUtils;
import app.util.ViewFinder;
import f.j.a.f.r.contribute.ContributeChange;
import f.j.a.f.r.contribute.ContributeChangeObj;
import app.priribex.dialog.MemberActionListener;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import f.j.a.f.r.message.RichTextMessage;
import f.j.a.f.r.msglist.MsgView;
import app.ui.layout.LayoutSplit;
import app.priribex.ui.style.DrawableFactory;
import app.priribex.ui.style.ViewStyles;

public class TextMsgAdapter extends PriribexMsgAdapter {
    public boolean versionUnsupported;

    public TextMsgAdapter(Fragment fragment, MsgView chatView, MemberActionListener listener, boolean versionUnsupported) {
        super(fragment, chatView, listener);
        this.versionUnsupported = versionUnsupported;
    }

    @Override
    public int getLayoutId() {
        return R.layout.priribex_chat_msg_item_left_text;
    }

    @Override
    public StatusViewHolder createViewHolder(View view) {

        // The root view's tag holds the TextViewHolder, so the text long-click listener is
        // attached only once, when the holder is first created.
        TextViewHolder viewHolder = (TextViewHolder) view.getTag();

        if (viewHolder == null) {
            viewHolder = new TextViewHolder(view);
            viewHolder.textView.setOnLongClickListener(longClickListener);
            view.setTag(viewHolder);
        }

        return viewHolder;
    }

    @Override
    public void bindViewHolder(StatusViewHolder viewHolder, PriribexMsgEntityForUI entity, int pos) {
        super.bindViewHolder(viewHolder, entity, pos);

        TextViewHolder holder = (TextViewHolder) viewHolder;
        RichTextMessage content = (RichTextMessage) entity.getContent();

        if (versionUnsupported) {
            holder.textView.setText("当前版本暂不支持查看该消息，请升级到新版后查看");
        }
        else if (content != null) {
            SpannableString spannableString = content.getSpanned();
            // If the spanned text cannot be set, the exception is logged and the plain string of
            // the same content is shown.
            try {
                holder.textView.setText(spannableString);
            } catch (Exception e) {
                LogUtils.handleException(e);
                holder.textView.setText(spannableString.toString());
            }
            holder.textView.setTag(tagKey, entity);
        } else {
            // Null content shows a single space and clears the tag, so anything reading it gets
            // null.
            holder.textView.setText(" ");
            holder.textView.setTag(tagKey, null);
        }
        // Computed after super.bindViewHolder, so the badge views' visibility for this sender is
        // already final.
        boolean hasBadge = holder.hasBadges();
        PriribexMsgUiUtils.setTopMargin(holder.container, hasBadge);

        int auto = entity.getAuto();
        boolean hasSetBubble = false;
        if (auto == 1) { // 礼物消息，不设置气泡
            PriribexMsgUiUtils.resetBubbleLayout(holder.container, holder.textView, hasBadge);
            PriribexMsgUiUtils.applyGiftBubble(holder.textView);
            hasSetBubble = true;
        } else {
            if (content != null && !TextUtils.isEmpty(content.getBubble())) {
                // When the bitmap is cached, the bubble's rgb color set here is replaced below by
                // the sender-based color; an asynchronous load applies its color later.
                PriribexMsgUiUtils.loadBubble(holder.container, holder.textView, content.getBubble(), content.getRgb(), hasBadge);
                hasSetBubble = true;
            }

            if (!hasSetBubble) { // 不存在气泡
                PriribexMsgUiUtils.resetBubbleLayout(holder.container, holder.textView, hasBadge);
                PriribexMsgUiUtils.applyDefaultBubble(holder.textView);
                // The gradient level is LayoutSplit.firstPart of the member's wealth level;
                // uncached members get no gradient.
                PririBexMember priribexMember = PririBexMemberUtils.getCachedMember(entity.uid);
                if (content != null && priribexMember != null) {
                    ViewStyles.applyWealthLevelGradient(holder.textView,
                            LayoutSplit.firstPart(priribexMember.getWealthLevel()), content.isHasEmoji());
                }
            }
        }

        // Runs after every bubble path, so the sender-based color wins over any color set earlier
        // in this call.
        long userId = CommonEnvManager.getUserId();
        if (entity.uid == userId) {
            holder.textView.setTextColor(0xff00ecff);
        } else {
            holder.textView.setTextColor(0xffffffff);
        }
        updateTextMargin(holder);
    }

    /**
     * Replaces the text view's layout params with fresh wrap_content ones on each bind, which
     * drops any rules or margins from the layout file. A visible loading or fail view gives a 28dp
     * right margin; otherwise it is 0.
     */
    public final void updateTextMargin(TextViewHolder holder) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (holder.loadingView.getVisibility() == View.VISIBLE || holder.failView.getVisibility() == View
                .VISIBLE) {
            params.rightMargin = DrawableFactory.dpToPx(28);

        } else {
            params.rightMargin = 0;
        }

        holder.textView.setLayoutParams(params);

    }

    @Override
    public ContributeChange createPartView(int partView, PriribexMsgEntityForUI entity) {
        // Wraps the part id and entity so updatePartView can later hand the changed message back.
        return new ContributeChangeObj(partView, entity);
    }

    @Override
    public void updatePartView(ContributeChange contributeChangePart, StatusViewHolder priribexViewHolder) {

        if (contributeChangePart == null)
            return;
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("devlog", "updatePartView --- priribexViewHolder:" + priribexViewHolder);
        }

        // Only reason 2 is handled, and the part must then be a ContributeChangeObj; other reasons
        // are ignored.
        if (contributeChangePart.getChangeReason() == 2) {
            ContributeChangeObj contributeChangeObj = (ContributeChangeObj) contributeChangePart;
            TextViewHolder.bindMessage((TextViewHolder) priribexViewHolder, contributeChangeObj.getChangedMsg());
        }
    }

    public static class TextViewHolder extends BaseViewHolder {
        public TextView textView;
        public RelativeLayout container;

        public TextViewHolder(View rootView) {
            super(rootView);
            textView = (TextView) ViewFinder.findCachedView(rootView, R.id.priribex_kg_chat_text);
            container = (RelativeLayout) ViewFinder.findCachedView(rootView, R.id.priribex_kg_chat_container);
        }

        public static void bindMessage(TextViewHolder holder, PriribexMsgEntityForUI entity) {
            holder.bindContent(entity);
        }
        /**
         * Repeats only the bubble choice from bindViewHolder. Text, text color and margins stay as
         * last bound, and the gift case skips the layout reset done there.
         */
        public final void bindContent(PriribexMsgEntityForUI entity) {
            int auto = entity.getAuto();
            boolean hasSetBubble = false;
            if (auto == 1) { // 礼物消息，不设置气泡
                PriribexMsgUiUtils.applyGiftBubble(textView);
                hasSetBubble = true;
            } else {

                RichTextMessage richTextMessage = (RichTextMessage) entity.getContent();

                if (richTextMessage != null && !TextUtils.isEmpty(richTextMessage.getBubble())) {
                    PriribexMsgUiUtils.loadBubble(container, textView, richTextMessage.getBubble(), richTextMessage.getRgb(), hasBadges());
                    hasSetBubble = true;
                }

                if (!hasSetBubble) { // 不存在气泡
                    PriribexMsgUiUtils.resetBubbleLayout(container, textView, hasBadges());
                    PriribexMsgUiUtils.applyDefaultBubble(textView);

                    PririBexMember priribexMember = PririBexMemberUtils.getCachedMember(entity.uid);

                    if (richTextMessage != null && priribexMember != null) {
                        ViewStyles.applyWealthLevelGradient(textView,
                                LayoutSplit.firstPart(priribexMember.getWealthLevel()), richTextMessage.isHasEmoji());
                    }
                }
            }
        }
    }
}
