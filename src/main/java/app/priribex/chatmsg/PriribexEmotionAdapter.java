/*
 * Binds emoji messages into a row that shows either the emoji image or a tip image holding a
 * loading or failure drawable. bindViewHolder first runs the shared sender binding from
 * PriribexMsgAdapter. It then reads the URL and message id from the last bind, stored under
 * R.id.tag_key on the two image views, to decide whether the tip must switch to loading. An empty
 * URL shows the fail drawable and clears the emoji image. createViewHolder caches
 * EmotionViewHolder in the row's tag, and the holder fixes both image views at 240 by 240.
 */
package app.priribex.chatmsg;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.common.base.KGCommonApplication;

import app.util.DisplayUtil;
import app.util.ViewFinder;
import app.priribex.common.PririBexImageLoader;
import app.priribex.dialog.MemberActionListener;
import f.j.a.f.r.message.EmojiMessage;
import f.j.a.f.r.msglist.MsgView;

public class PriribexEmotionAdapter extends PriribexMsgAdapter {

    /**
     * The getters below build these lazily and then reuse them for every row bound by this adapter
     * instance; null means the drawable is not built yet.
     */
    public Drawable failDrawable,loadingDrawable;

    /**
     * Rounds the fail image with 3dp corners, converted to pixels through the application context.
     */
    public final Drawable getFailDrawable() {
        if (failDrawable == null) {
            int corner = DisplayUtil.dpToPx(KGCommonApplication.getContext(), 3);
            failDrawable = PririBexImageLoader.createRoundedDrawable(KGCommonApplication.getContext(), R.drawable.priribex_emotion_fail, corner);
        }
        return failDrawable;
    }

    public final Drawable getLoadingDrawable() {
        if (loadingDrawable == null) {
            int corner = DisplayUtil.dpToPx(KGCommonApplication.getContext(), 3);
            loadingDrawable = PririBexImageLoader.createRoundedDrawable(KGCommonApplication.getContext(), R.drawable.priribex_emotion_loading, corner);
        }
        return loadingDrawable;
    }

    public PriribexEmotionAdapter(DelegateFragment delegateFragment, MsgView chatView, MemberActionListener listener) {
        super(delegateFragment, chatView, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.priribex_chat_msg_item_left_emotion;
    }

    @Override
    public StatusViewHolder createViewHolder(View view) {

        // The root view's tag is reserved for this holder, so a recycled view returns its existing
        // holder and gets the long-click listener only once.
        EmotionViewHolder holder = (EmotionViewHolder) view.getTag();
        if (holder == null) {
            holder = new EmotionViewHolder(view);
            holder.emotionImage.setOnLongClickListener(longClickListener);
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public void bindViewHolder(StatusViewHolder viewHolder, PriribexMsgEntityForUI entity, int pos) {
        super.bindViewHolder(viewHolder, entity, pos);

        EmotionViewHolder holder = (EmotionViewHolder) viewHolder;
        EmojiMessage mEmotion = (EmojiMessage) entity.getContent();

        holder.emotionImage.setTag(tagKey, entity);
        holder.tipImage.setTag(tagKey, entity);

        // tag_key 中记录上次绑定的图片地址和消息id
        String imgUrl = (String) holder.emotionImage.getTag(R.id.tag_key);
        String tipUrl = (String) holder.tipImage.getTag(R.id.tag_key);

        String url = mEmotion.getUrl();
        String entityUrl = String.valueOf(entity.msgId);

        // An emoji without a URL ends with the tip view visible and showing the fail drawable; the
        // emoji image is cleared further down.
        if (TextUtils.isEmpty(url)) {//显示失败图片

            switchVisibility(holder.tipImage, holder.emotionImage);
            holder.tipImage.setImageDrawable(getFailDrawable());

        } else {

            // Loading shows only when both the message id and the URL differ from this view's last
            // bind. Example: rebinding message 42 with the same URL leaves the display as it is. A
            // recycled view that last showed message 7 with another URL switches to loading. A
            // changed URL under the same id does not.
            if ((TextUtils.isEmpty(tipUrl) || !tipUrl.equals(entityUrl)) &&
                    (TextUtils.isEmpty(imgUrl) || !imgUrl.equals(url))) {//消息id和图片地址都与上次绑定的不同，显示loading图片
                switchVisibility(holder.tipImage, holder.emotionImage);
                holder.tipImage.setImageDrawable(getLoadingDrawable());
            }
        }

        // These are recorded after the comparison, so the next bind of this recycled view compares
        // against this message.
        holder.emotionImage.setTag(R.id.tag_key, url);
        holder.tipImage.setTag(R.id.tag_key, entityUrl);

        if (!TextUtils.isEmpty(url)) {
            bindCaption(holder,url);
        } else {
            clearImage(holder.emotionImage);
        }
        PriribexMsgUiUtils.applyDefaultBubble(holder.background);
        PriribexMsgUiUtils.setTopMargin(holder.container, holder.hasBadges());
    }

    /**
     * Shows the tip and sets the emoji image to GONE rather than INVISIBLE, so it takes no space
     * in the layout.
     */
    public final void switchVisibility(View tipView, View imageView) {
        tipView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    public final void clearImage(ImageView imageView) {
        imageView.setImageDrawable(null);
    }

    public final void bindCaption(EmotionViewHolder holder, String url) {
    }

    public static class EmotionViewHolder extends BaseViewHolder {
        public ViewGroup background;
        public ImageView emotionImage;
        public View container;
        public ImageView tipImage;

        /**
         * Both image views must already carry layout params from the inflated layout, because
         * setImageSize writes into them.
         */
        public EmotionViewHolder(View rootView) {
            super(rootView);
            background = (ViewGroup) ViewFinder.findCachedView(rootView, R.id.priribex_contentBg);
            emotionImage = (ImageView) ViewFinder.findCachedView(rootView, R.id.priribex_emotion_image);
            tipImage = (ImageView) ViewFinder.findCachedView(rootView, R.id.priribex_emotion_tip);
            container = ViewFinder.findCachedView(rootView, R.id.priribex_kg_chat_container);

            setImageSize(240);

        }

        /**
         * Writes the same pixel size as width and height of both image views. Example: 240 makes
         * both 240 by 240 pixels, so the row keeps its size when it switches between tip and
         * emoji.
         */
        public final void setImageSize(int size) {
            ViewGroup.LayoutParams layoutParams = emotionImage.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
            emotionImage.setLayoutParams(layoutParams);

            layoutParams = tipImage.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
            tipImage.setLayoutParams(layoutParams);
        }
    }
}
