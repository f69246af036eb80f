/*
 * Binds an incoming song contribution row: the sender's head image, song and singer names, an
 * optional reason text and a review-state label. A full bind copies the entity's state into its
 * ShareMusicMessage content and fills every view. When only the state changes, createPartView
 * wraps the message in a change of reason 1, and updatePartView rebinds just the status label
 * through bindStatus. Head images load with Glide through the fragment, rounded and tinted, and
 * only for senders found in the member cache.
 */
package app.priribex.chatmsg;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;

import app.image.transform.ColorFilterTransformation;
import app.image.transform.RoundedCornersTransformation;
import f.j.a.f.r.contribute.ContributeChange;
import f.j.a.f.r.contribute.ContributeChangeObjAlt;
import app.priribex.dialog.MemberActionListener;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import f.j.a.f.r.message.ShareMusicMessage;
import f.j.a.f.r.msglist.MsgView;
import app.priribex.player.VoicePlayCallbackAdapter;
import app.priribex.ui.style.ViewStyles;
import app.util.LogUtils;
import app.util.SystemUtils;

public class ContributeLeftDelegate extends PriribexMsgAdapter {
    public DelegateFragment fragment2;
    public com.bumptech.glide.load.resource.bitmap.BitmapTransformation headTransform;
    public Drawable defaultHead;
    public ColorFilterTransformation borderTransform;

    public ContributeLeftDelegate(MsgView listener, DelegateFragment fragment, MemberActionListener listener3, VoicePlayCallbackAdapter adapter) {
        super(fragment, listener, listener3);
        fragment2 = fragment;
        // The head image uses an 8 dp corner radius in pixels for both axes, and the default head
        // uses 6 dp. The border filter lays a translucent black tint over the loaded image.
        int sizePx = SystemUtils.dpToPx(8.0F);
        float radius = sizePx;
        headTransform = new RoundedCornersTransformation(context, radius, radius);

        defaultHead = ViewStyles.createResourceDrawable(context, R.drawable.priribex_chat_contribute_singer_default_head, SystemUtils.dpToPx(6.0F));
        borderTransform = new ColorFilterTransformation(context, 0x33000000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.priribex_chat_contribute_left_layout;
    }

    @Override
    public StatusViewHolder createViewHolder(View convertView) {
        // The holder is reused through the row's plain tag, created and stored only for a new row.
        ContributeViewHolder leftViewHolder = (ContributeViewHolder) convertView.getTag();
        if (leftViewHolder == null) {
            leftViewHolder = new ContributeViewHolder(convertView);
            convertView.setTag(leftViewHolder);
        }
        return leftViewHolder;
    }

    @Override
    public ContributeChangeObjAlt createPartView(int msgTag, PriribexMsgEntityForUI msg) {
        // Only change tag 1, a state change, gets a partial-refresh object; any other tag returns
        // null.
        switch (msgTag) {
            case 1:
                ContributeChangeObjAlt contributeChangeBean = new ContributeChangeObjAlt(msgTag, msg);
                return contributeChangeBean;
            default:
                return null;
        }
    }

    @Override
    public void updatePartView(ContributeChange change, StatusViewHolder viewHolder) {
        // A null change is ignored, and reasons other than 1 change nothing.
        if(change == null) return;
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("chatlog", "updatePartView --- priribexViewHolder:" + viewHolder);
        }
        int changeReason = change.getChangeReason();
        switch (changeReason) {
            case 1:
                ((ContributeViewHolder) viewHolder).bindStatus(((ContributeChangeObjAlt) change).getChangedMsg(), clickListener2);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindViewHolder(StatusViewHolder holder, PriribexMsgEntityForUI msg, int position) {
        super.bindViewHolder(holder, msg, position);
        final ContributeViewHolder viewHolder = (ContributeViewHolder) holder;
        ShareMusicMessage task = (ShareMusicMessage) msg.getContent();
        // Copies the entity's state into the content so both agree before any view reads it.
        task.setState(msg.getState());

        KGMusic music = task.getMusic();
        // The play icon holds the song under its plain tag and the message under tagKey, which
        // clickListener2 reads, yet it is hidden below.
        ContributeViewHolder.getPlayIcon(viewHolder).setTag(music);


        // Text is cleared first because rows are reused. The name fields are only set below when
        // non-empty, so without this they would keep the previous message's names.
        viewHolder.songNameView.setText("");
        viewHolder.singerNameView.setText("");
        viewHolder.reasonView.setText("");


        ContributeViewHolder.getPlayIcon(viewHolder).setOnClickListener(clickListener2);

        ContributeViewHolder.getPlayIcon(viewHolder).setTag(tagKey, msg);
        ContributeViewHolder.getPlayIcon(viewHolder).setVisibility(View.GONE);

        viewHolder.bindStatus(msg, clickListener2);

        // The head image is loaded only when the sender is found in the member cache; otherwise
        // it is reset to the default head.
        if (PririBexMemberUtils.getCachedMember(msg.uid) != null) {

            try {
                if (!TextUtils.isEmpty(task.getImgUrl())) {
                    // Fills in the size placeholder in the image URL before loading.
                    String url = SystemUtils.replaceSizePlaceholder(context, task.getImgUrl(), 1, true);
                    com.bumptech.glide.RequestBuilder requestManager = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(fragment2).load(url)
                            .error(defaultHead)
                            .transform(new com.bumptech.glide.load.Transformation[]{headTransform, borderTransform})
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
                    requestManager.into(viewHolder.headView);
                } else {
                    viewHolder.headView.setImageDrawable(defaultHead);
                }
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            }
        } else {
            // Clears any pending load for this view first, so a late result from an earlier bind
            // cannot replace the default head.
            com.bumptech.glide.Glide.with(fragment2).clear(viewHolder.headView);
            viewHolder.headView.setImageDrawable(defaultHead);
        }

        if (!TextUtils.isEmpty(task.getContent())) {
            // The gap and the reason text are shown or hidden together.
            viewHolder.gapView.setVisibility(View.VISIBLE);
            viewHolder.reasonView.setVisibility(View.VISIBLE);
            viewHolder.reasonView.setText(task.getContent());
        } else {
            viewHolder.gapView.setVisibility(View.GONE);
            viewHolder.reasonView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(task.getSongName())) {
            viewHolder.songNameView.setText(task.getSongName());
        }
        if (!TextUtils.isEmpty(task.getSingerName())) {
            viewHolder.singerNameView.setText(task.getSingerName());
        }

        PriribexMsgUiUtils.applyDefaultBubble(viewHolder.bgView);
        // The bubble's top margin depends on whether the holder shows badges.
        PriribexMsgUiUtils.setTopMargin(viewHolder.bgView, viewHolder.hasBadges());
    }


    public View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PriribexMsgEntityForUI msgEntity = (PriribexMsgEntityForUI) v.getTag(tagKey);
            // Views with no message under tagKey are ignored.
            if (msgEntity == null) return;
            ShareMusicMessage task = (ShareMusicMessage) msgEntity.getContent();
            switch (v.getId()) {
            }
        }
    };

    public static class ContributeViewHolder extends BaseViewHolder {
        public ImageView headView; // 头像
        public TextView statusView;
        public TextView reasonView; // 投稿理由
        public TextView songNameView;
        public TextView singerNameView;
        public ImageView playIcon;
        public View bgView; // 消息体
        public View gapView;


        public ContributeViewHolder(View convertView) {
            super(convertView);
            headView = convertView.findViewById(R.id.priribex_imageViewSingerHead);
            bgView = convertView.findViewById(R.id.priribex_contribute_bg);
            playIcon = convertView.findViewById(R.id.priribex_special_play);
            songNameView = convertView.findViewById(R.id.priribex_textviewSongName);
            singerNameView = convertView.findViewById(R.id.priribex_textviewSingerName);
            reasonView = convertView.findViewById(R.id.priribex_textviewReason);
            gapView = convertView.findViewById(R.id.priribex_viewgap);
            statusView = convertView.findViewById(R.id.priribex_textviewStatus);
        }

        public void bindStatus(final PriribexMsgEntityForUI msg, final View.OnClickListener listener) {
            // Also copies the state into the content, as the full bind does. States outside 0 to 2
            // leave the label untouched, so a reused row keeps its previous text.
            int state = msg.getState();

            ShareMusicMessage contribute = (ShareMusicMessage) msg.getContent();
            contribute.setState(msg.getState());

            // 0: 待审核, 1: 未通过, 2: 已通过
            switch (state) {
                case 0:
                    statusView.setText("待审核");
                    break;
                case 1:
                    statusView.setText("未通过");
                    break;
                case 2:
                    statusView.setText("已通过");
                    break;
            }
        }

        public static ImageView getPlayIcon(ContributeViewHolder holder) {
            return holder.playIcon;
        }

    }

}
