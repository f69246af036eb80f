/*
 * List adapter that renders one row per media album (cover, name and count) and shows a check mark
 * on the row whose position equals selectedIndex. Clicking a row records its position and reports
 * the album to the OnAlbumClick callback. The adapter does not redraw itself after a click, so the
 * mark moves only when the list is next refreshed, for example through AlbumPopup.refresh.
 */
package app.picker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gallery.album.MediaAlbum;
import app.core.common.skin.manager.SkinManager;
import app.util.ViewFinder;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.widget.AbstractKGAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * 专辑适配器
 * 
 */

public class AlbumAdapter extends AbstractKGAdapter<MediaAlbum> {

    public final LayoutInflater inflater;

    /**
     * Position of the highlighted row; it starts at 0, the first album.
     */
    public int selectedIndex = 0;

    public OnAlbumClick callback;

    public AlbumAdapter(Context context, ArrayList<MediaAlbum> albums, OnAlbumClick callback) {
        super(albums);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MediaAlbum album = getItem(position);
        if (convertView == null) {
            // Rows are inflated only when no recycled view is passed in; every child is rebound
            // below, including the click listener, because a recycled row still carries the
            // previous position's state.
            convertView = inflater.inflate(R.layout.kg_multi_images_album_list_item, parent, false);
        }

        ImageView imageImageView = (ImageView) ViewFinder.findCachedView(convertView, R.id.album_item_image);
        TextView nameTextView = (TextView) ViewFinder.findCachedView(convertView, R.id.album_item_name);
        TextView countTextView = (TextView) ViewFinder.findCachedView(convertView, R.id.album_item_count);
        ImageView selectImageView = (ImageView) ViewFinder.findCachedView(convertView, R.id.album_select);
        selectImageView.setVisibility(View.GONE);
        // Covers load from local paths turned into file URIs, with disk caching off and a
        // placeholder shown until decoding finishes.
        Glide.with(inflater.getContext())
                .load(toFileUri(album.coverPath))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.kg_multi_images_item_default)
                .into(imageImageView);
        nameTextView.setText(album.albumName);
        // Colors are read from the skin manager on each bind, so a skin change shows on rows as
        // they are rebound.
        nameTextView.setTextColor(SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
        countTextView.setText(album.count+"张");
        countTextView.setTextColor(SkinManager.getInstance().getColor(SkinColorType.SECONDARY_TEXT));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position this view was bound with, so a recycled row
                // reports its current album, not an earlier one.
                selectedIndex = position;
                if (callback != null) {
                    callback.onAlbumSelected(position, album);
                }
            }
        });
        if (selectedIndex == position) {
            selectImageView.setVisibility(View.VISIBLE);
        } else {
            selectImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface OnAlbumClick {
        void onAlbumSelected(int position, MediaAlbum album);
    }

    public static String toFileUri(String path) {
        return "file://" + path;
    }

}
