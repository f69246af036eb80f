/*
 * Shows MiniChildBean items as cards in a RecyclerView. The constructor computes the card width
 * once from the screen width, along with the shared Glide transforms and the placeholder. Each
 * ChildViewHolder then sets its content height to that width and fills in the title, the intro, a
 * text tag or an image badge, a play count and a rounded cover. It also tags its action view with
 * the bean and its position, and taps on that view are forwarded to the OnItemActionListener
 * passed in.
 */
package dj.priribex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.priribex.main.entity.MiniChildBean;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.priribex.DJPriribexListFragment;

import app.image.transform.RoundedCornersTransformation;
import app.priribex.common.PririBexUtils;
import app.priribex.ui.style.ViewStyles;
import app.util.DisplayUtil;
import app.util.LogUtils;
import app.util.SystemUtils;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class PriribexListAdapter extends AbstractKGRecyclerAdapter<MiniChildBean, PriribexListAdapter.ChildViewHolder> {

    public Context context;
    public int itemWidth;
    public int[] screenSize;
    public int horizontalMargin;
    public int cornerRadius;
    /**
     * Applied before roundTransform in both image loads, so images are cropped to fill first and
     * then rounded.
     */
    public BitmapTransformation centerCropTransform;
    public BitmapTransformation roundTransform;
    /**
     * These widths are in dp and only initDimensions reads them, so changing them later has no
     * effect until initDimensions runs again.
     */
    public int outerPadding = 15;
    public int innerSpacing = 10;
    public Drawable placeholderDrawable;
    public OnItemActionListener listener;

    public PriribexListAdapter(DJPriribexListFragment djPriribexListFragment, OnItemActionListener listener) {
        context = djPriribexListFragment.getContext();
        this.listener = listener;
        initDimensions();
    }

    public void initDimensions() {
        screenSize = SystemUtils.getDisplaySize(context);
        int screenWidth = screenSize[0];
        // The sum of both outer paddings and the gap between cards, 15 + 15 + 10 = 40 dp,
        // converted to pixels.
        int totalPadding = DisplayUtil.dip2px(context, outerPadding + outerPadding + innerSpacing);
        // Two items per row: split the remaining width in half
        horizontalMargin = (screenWidth - totalPadding) / 2;
        itemWidth = horizontalMargin;
        cornerRadius = DisplayUtil.dip2px(context, 10.0F);
        centerCropTransform = new CenterCrop();
        roundTransform = new RoundedCornersTransformation(context, cornerRadius, cornerRadius);
        // The placeholder uses the same corner radius as the rounded cover transform.
        placeholderDrawable = ViewStyles.createResourceDrawable(KGCommonApplication.getContext(), R.drawable.dj_ic_png_app, cornerRadius);
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_cloud, viewGroup, false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder viewHolder, int i) {
        MiniChildBean mineChildBean = getItem(i);
        // bind accepts a null item and then only resizes the content layout.
        viewHolder.bind(mineChildBean, i);
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public ImageView badgeImage;
        public TextView tagText;
        public TextView titleText;
        public TextView playCountText;
        public RelativeLayout contentLayout;
        public TextView extraText;
        public View actionView;
        public View itemView;
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean and position are read from the tags set in bind, because this listener
                // serves every item the holder is later recycled for.
                Object obj = view.getTag();
                Object tag = view.getTag(R.id.video_item_id);
                // The position falls back to 0 when the tag is missing or is not an Integer.
                int itemPosition = tag instanceof Integer ? ((Integer) tag).intValue() : 0;
                if (obj instanceof MiniChildBean) {
                    MiniChildBean mineChildBean = (MiniChildBean) obj;
                    // Items with a negative groupId, such as -1, are ignored, and so are taps when
                    // there is no listener.
                    if (mineChildBean.groupId >= 0 && PriribexListAdapter.this.listener != null) {
                        PriribexListAdapter.this.listener.onItemAction(mineChildBean, itemPosition);
                    }
                }
            }
        };

        public ChildViewHolder(View v) {
            super(v);
            itemView = v;
            coverImage = v.findViewById(R.id.group_item_multi_cover);
            tagText = v.findViewById(R.id.group_item_bottom_tag);
            titleText = v.findViewById(R.id.group_item_title);
            playCountText = v.findViewById(R.id.group_item_play_count);
            contentLayout = v.findViewById(R.id.group_item_content_layout);
            TextView textView = v.findViewById(R.id.group_item_intro);
            actionView = v.findViewById(R.id.group_item_external_click);
            // The pressed state draws translucent black over a transparent normal state, with 10
            // dp rounded corners to match the cover radius.
            actionView.setBackgroundDrawable(ViewStyles.createPressedSelector(Color.parseColor("#00000000"), Color.parseColor("#33000000"), DisplayUtil.dip2px(v.getContext(), 10.0F)));
            badgeImage = v.findViewById(R.id.group_item_activity_icon);
            extraText = v.findViewById(R.id.group_item_intro);
            v.findViewById(R.id.group_list_item_tag);
        }

        public final void bind(MiniChildBean mineChildBean, int i) {
            // Runs before the null check, so even an empty slot gets the current item height.
            updateLayoutHeight();
            if (mineChildBean != null) {
                // These tags mirror the ones on actionView; only actionView gets the click
                // listener below.
                itemView.setTag(mineChildBean);
                itemView.setTag(R.id.video_item_id, i);
                titleText.setText(mineChildBean.getDisplayName());
                extraText.setText(mineChildBean.getIntro());
                // Every branch below sets the visibility of both tagText and badgeImage, so a
                // recycled holder never keeps the previous item's tag or badge.
                if (!TextUtils.isEmpty(mineChildBean.coverUrl)) {
                    int visibility = mineChildBean.visibility;
                    // When coverUrl is set, visibility decides how it is used: 1 shows it as text,
                    // 2 or 3 loads it as an image badge, and any other value hides both.
                    if (visibility == 1) {
                        tagText.setVisibility(View.VISIBLE);
                        badgeImage.setVisibility(View.GONE);
                        tagText.setText(mineChildBean.coverUrl);
                    } else if (visibility == 2 || visibility == 3) {
                        tagText.setVisibility(View.GONE);
                        badgeImage.setVisibility(View.VISIBLE);
                        // An OutOfMemoryError while starting the badge load is logged, and binding
                        // carries on with the play count and the cover.
                        try {
                            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(badgeImage).load(mineChildBean.coverUrl).transform(new Transformation[]{centerCropTransform, roundTransform})).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(badgeImage);
                        } catch (OutOfMemoryError e) {
                            LogUtils.handleException(e);
                        }
                    } else {
                        tagText.setVisibility(View.GONE);
                        badgeImage.setVisibility(View.GONE);
                    }
                } else {
                    badgeImage.setVisibility(View.GONE);
                    List<String> list = mineChildBean.tags;
                    // Without a coverUrl, the first tag is shown only if it is non-null and not
                    // blank after trimming; for example, "  " hides it.
                    if (list == null || list.size() <= 0) {
                        tagText.setVisibility(View.GONE);
                    } else {
                        String firstTag = mineChildBean.tags.get(0);
                        if (firstTag == null || TextUtils.isEmpty(firstTag.trim())) {
                            tagText.setVisibility(View.GONE);
                        } else {
                            tagText.setVisibility(View.VISIBLE);
                            tagText.setText(mineChildBean.tags.get(0));
                        }
                    }
                }
                playCountText.setText(PririBexUtils.formatCount(mineChildBean.sortRank));
                // The cover load shows placeholderDrawable in the meantime; an OutOfMemoryError is
                // logged so that the action view's tags and listener are still set.
                try {
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(coverImage).load(mineChildBean.avatar).transform(new Transformation[]{centerCropTransform, roundTransform})).placeholder(placeholderDrawable)).into(coverImage);
                } catch (OutOfMemoryError e2) {
                    LogUtils.handleException(e2);
                }
                actionView.setTag(mineChildBean);
                actionView.setTag(R.id.video_item_id, i);
                actionView.setOnClickListener(clickListener);
            }
        }

        public final void updateLayoutHeight() {
            // The cast requires contentLayout's parent to be a LinearLayout; otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            // setLayoutParams triggers a new layout pass, so it is called only when the height
            // actually differs from itemWidth.
            if (layoutParams.height != itemWidth) {
                layoutParams.height = itemWidth;
                contentLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Receives the tapped bean and the position stored in its tag at bind time.
     */
    public interface OnItemActionListener {
        void onItemAction(MiniChildBean mineChildBean, int i);
    }
}
