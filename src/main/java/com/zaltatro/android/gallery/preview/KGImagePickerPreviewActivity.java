/*
 * Shows the picker's pictures full screen, one per page, and returns a result when the button is
 * tapped. onCreate copies the item list from the GalleryStore singleton, then builds a ViewPager
 * over that copy and a button pinned to the bottom end. The pager opens at the store's position. A
 * tap finishes with RESULT_OK, and in single-pick mode it first writes the visible picture into
 * the store's selection.
 */
package com.zaltatro.android.gallery.preview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.gallery.select.GalleryStore;
import app.picker.PickerOptions;
import com.zaltatro.android.gallery.data.MediaItem;

/**
 * Full-screen preview of the pictures the album picker hands over in GalleryStore, starting at its
 * position. The button confirms (RESULT_OK; a single pick selects the picture shown), back leaves the selection as
 * it was.
 */
public class KGImagePickerPreviewActivity extends Activity {

    /**
     * Filled once in onCreate by copying the store's list into this ArrayList, so adding or
     * removing items in the store afterwards changes neither the page count nor the pages.
     */
    public final List<MediaItem> items = new ArrayList<>();
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MediaItem> stored = GalleryStore.getInstance().getItems();
        // A null list from the store leaves items empty, and the pager then shows zero pages.
        if (stored != null) {
            items.addAll(stored);
        }
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the ImageView itself, because instantiateItem returns the view
                // it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView; destroyItem removes it from the pager, and
                // nothing is reused.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageURI(items.get(position).getUri());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // -1 is MATCH_PARENT, so the pager fills the frame; -2 on the button below is
        // WRAP_CONTENT.
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        Button okButton = new Button(this);
        okButton.setText(PickerOptions.getInstance().buttonText);
        okButton.setOnClickListener(v -> {
            // a single pick (the album's "select_single_pic") is the picture shown
            if (getIntent().getBooleanExtra("select_single_pic", false) && !items.isEmpty()
                    && GalleryStore.getInstance().getSelection() != null) {
                // The isEmpty check keeps items.get from failing when there are no pages; if the
                // user swipes from page 2 to page 4, item 4 is selected.
                GalleryStore.getInstance().getSelection().select(items.get(pager.getCurrentItem()));
            }
            setResult(RESULT_OK);
            finish();
        });
        root.addView(okButton, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
        int position = GalleryStore.getInstance().getPosition();
        // An out-of-range position, such as -1 or 5 with five items, leaves the pager on page 0.
        if (position >= 0 && position < items.size()) {
            pager.setCurrentItem(position);
        }
    }
}
