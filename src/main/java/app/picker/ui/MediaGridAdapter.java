/*
 * Grid adapter for picker media items. A camera entry gets its own freshly inflated view; every
 * other item gets a square thumbnail with a GIF badge, a select toggle and a dimming cover.
 * Selection state is read from the MediaLoader on each bind, while changes go out through
 * SelectionListener. The adapter itself changes no selection, so a change appears only after the
 * listener's side updates the loader and the grid is redrawn. Tile size is fixed at construction.
 */
package app.picker.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.badge.BadgeDrawable;
import app.gallery.media.MediaChecks;
import app.core.common.skin.manager.SkinManager;
import app.util.SystemUtils;
import app.util.ViewFinder;

import com.zaltatro.android.gallery.data.CameraMediaItem;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.widget.AbstractKGAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class MediaGridAdapter extends AbstractKGAdapter<MediaItem> {

    /**
     * The first value from SystemUtils.getDisplaySize divided by three; for example, 1080 gives
     * 360 px.
     */
    public int itemSize;
    public final MediaLoader selector;

    public BadgeDrawable gifDrawable;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public Activity activity;
    public SelectionListener listener;

    /**
     * When true, tiles show no select toggle and only item clicks are reported.
     */
    public boolean hideSelect = false;

    public interface SelectionListener {
        void onSelectionChanged(boolean selected, MediaItem item);
        boolean isMultiSelect();
        void onItemClick(int position, MediaItem item);
    }

    public MediaGridAdapter(Activity activity, List<MediaItem> items, boolean hideSelect, MediaLoader holder, SelectionListener listener) {
        super(items);
        this.activity = activity;
        this.hideSelect = hideSelect;
        this.listener = listener;
        int[] displaySize = SystemUtils.getDisplaySize(activity);
        itemSize = displaySize[0] / 3;

        selector = holder;
        // mutate gives this adapter its own drawable state, so the color filter does not tint
        // other users of the same resource.
        checkedDrawable = activity.getResources().getDrawable(R.drawable.com_circle_drawable).mutate();
        // The tint is taken from the skin once, here, so later skin changes apply only to a new
        // adapter.
        checkedDrawable.setColorFilter(SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET), PorterDuff.Mode.SRC_IN);
        uncheckedDrawable = new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        final MediaItem item = getItem(position);

        // Camera tiles ignore convertView and are inflated on every bind; a click is reported
        // through onItemClick like a normal tile.
        if (item instanceof CameraMediaItem) {
            View cameraView = LayoutInflater.from(context).inflate(R.layout.kg_dynamic_camera_item, parent, false);
            cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
            return cameraView;
        }
        // A recycled view without the image id, such as a camera tile, is discarded and a photo
        // tile is inflated; width and height are set to itemSize only at inflation.
        if (convertView == null || convertView.findViewById(R.id.image_item_image) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kg_album_square_select_photo_item, null);
            ImageView imageView = (ImageView) ViewFinder.findCachedView(convertView, R.id.image_item_image);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                params.width = params.height = itemSize;
            }
        }
        ImageView imageView = (ImageView) ViewFinder.findCachedView(convertView, R.id.image_item_image);
        RelativeLayout selectContainer = (RelativeLayout) ViewFinder.findCachedView(convertView, R.id.image_item_select_container);
        ImageButton imageButton = (ImageButton) ViewFinder.findCachedView(convertView, R.id.image_item_select);
        View cover = ViewFinder.findCachedView(convertView, R.id.image_item_cover);
        ImageView signImageView = (ImageView) ViewFinder.findCachedView(convertView, R.id.image_item_sign_gif);
        TextView indexTextView = (TextView) ViewFinder.findCachedView(convertView, R.id.image_item_select_2);
        // Each bind resets the index text, cover, button and badge first, so a recycled tile does
        // not keep the previous item's look.
        indexTextView.setVisibility(View.INVISIBLE);
        // One badge drawable is created on first use and shared by all tiles.
        if (gifDrawable == null) {
            gifDrawable = new BadgeDrawable(context);
        }
        signImageView.setImageDrawable(gifDrawable);
        cover.setVisibility(View.GONE);
        imageButton.setImageResource(R.drawable.kg_image_preview_unselected);
        signImageView.setVisibility(View.GONE);
        try {
            // The badge shows if the item reports itself as a GIF or its path ends in ".gif".
            if (item.isGif() || isGif(item.getPath())) {
                signImageView.setVisibility(View.VISIBLE);
            }
            Glide.with(context)
                    .load(item.getUri())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.kg_multi_images_item_default)
                    .into(imageView);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            imageView.setImageResource(R.drawable.kg_multi_images_item_default);
        }
        if (hideSelect) {
            selectContainer.setVisibility(View.GONE);
        } else {
            selectContainer.setVisibility(View.VISIBLE);
            selectContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // 不是多选模式且没进行多选时不允许选择
                        if (selector.isSelected(item) || listener.isMultiSelect()) {
                            // 未选中的条目需通过检查才允许选择
                            if (selector.isSelected(item) || MediaChecks.canSelectItem(activity, item)) {
                                // The current state is passed, so true asks the listener to
                                // deselect the item and false asks it to select it.
                                listener.onSelectionChanged(selector.isSelected(item), item);
                            }
                        }
                    }
                }
            });
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        // Selected tiles show the cover and a check icon on the tinted circle; unselected tiles
        // keep the cover INVISIBLE so it still takes up space, with a transparent background.
        if (selector.isSelected(item)) {
            cover.setVisibility(View.VISIBLE);
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setImageResource(R.drawable.kg_image_picker_album_check_box);
            imageButton.setBackgroundDrawable(checkedDrawable);
        } else {
            cover.setVisibility(View.INVISIBLE);
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setImageResource(R.drawable.kg_image_preview_unselected);
            imageButton.setBackgroundDrawable(uncheckedDrawable);
        }
        return convertView;
    }

    /**
     * 是否Gif文件
     */
    public static boolean isGif(String path) {
        // Case-insensitive after trimming: " IMG.GIF " matches, and null gives false.
        return null != path && path.toLowerCase().trim().endsWith(".gif");
    }
}
