/*
 * Drives an album-selection panel whose views already exist in the host activity's layout. It
 * finds the container, list, dimming cover and loading bar by id, sizes the container, and
 * attaches an AlbumAdapter. The panel starts hidden with the loading bar showing until setAlbums
 * supplies data and switches to the list. show and hide run slide animations on the container and
 * fade animations on the cover; animation listeners set the cover's visibility, hide the container
 * at the end of its slide, and report onShown and onDismiss to the DismissListener. Tapping the
 * cover hides the panel.
 */
package app.picker.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import gallery.album.MediaAlbum;
import app.util.SystemUtils;

import com.zaltatro.common.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumPopup implements View.OnClickListener {

    public Activity activity;
    public View container;
    public ListView listView;
    public AlbumAdapter albumAdapter;
    public View cover;
    public Animation showAnim;
    public Animation hideAnim;
    public Animation bgInAnim;
    public Animation bgOutAnim;
    public View loadingBar;
    public DismissListener listener;
    public AlbumAdapter.OnAlbumClick callback;
    public int listHeight = 0;

    /**
     * The constructor order matters: listHeight must be computed before initViews because
     * adjustHeight reads it, and initViews must run before bindClick and showLoading, which use
     * the cover and loading bar it finds.
     */
    public AlbumPopup(Activity activity, AlbumAdapter.OnAlbumClick callback) {
        this.activity = activity;
        this.callback = callback;

        // Two thirds of the second display-size value minus the select bar height; for example,
        // 1920 and a 144 px bar give 2*1920/3 - 144 = 1280 - 144 = 1136.
        listHeight = 2 * SystemUtils.getDisplaySize(activity)[1] / 3
            - activity.getResources().getDimensionPixelOffset(R.dimen.kg_multi_album_select_bar_height);
        initViews();
        bindClick();
        initAnimations();
        showLoading();
    }

    public final void initViews() {
        View root = activity.findViewById(R.id.album_selectlist_layout);
        container = root;
        listView = (ListView) activity.findViewById(R.id.album_list_dir);

        cover = activity.findViewById(R.id.album_select_bg_cover);
        // The header is added before setAdapter, which older Android releases require for ListView
        // headers.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.kg_multi_images_albumlist_header, listView, false);
        listView.addHeaderView(headerView);

        // The adapter gets the application context, so its inflater and Glide requests are tied to
        // the application rather than to this activity.
        albumAdapter = new AlbumAdapter(activity.getApplicationContext(), new ArrayList<MediaAlbum>(), callback);
        listView.setAdapter(albumAdapter);
        adjustHeight();
        container.setVisibility(View.GONE);
        cover.setVisibility(View.GONE);
        loadingBar = activity.findViewById(R.id.sel_loading_bar);
    }


    public boolean isShowing() {
        return container.getVisibility() == View.VISIBLE;
    }

    public void refresh() {
        albumAdapter.notifyDataSetChanged();
    }

    public final void adjustHeight() {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // A non-positive result, such as a display too short for the bar, leaves the layout's own
        // height in place.
        if (listHeight > 0) {
            lp.height = listHeight;
        }
        container.setLayoutParams(lp);
    }

    public void show() {
        // The GONE check makes a repeated show a no-op while the panel is visible.
        if (container != null && container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
            container.startAnimation(showAnim);
        }
        if (cover != null && cover.getVisibility() == View.GONE) {
            // The cover itself becomes visible in bgInAnim's start callback, not here.
            cover.startAnimation(bgInAnim);
            cover.postInvalidate();
        }
    }

    public void showList() {
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        listView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the cover is registered with this listener in bindClick, so a tap outside the panel
        // closes it.
        if (v.getId() == R.id.album_select_bg_cover) {
            hide();
        }
    }

    public void hide() {
        // The container turns GONE only when hideAnim ends, so isShowing stays true while the
        // panel slides out.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.startAnimation(hideAnim);
        }
        if (cover != null && cover.getVisibility() == View.VISIBLE) {
            cover.startAnimation(bgOutAnim);
        }
    }

    public final void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(activity, R.anim.kg_multi_albumsdialog_in);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        hideAnim = AnimationUtils.loadAnimation(activity, R.anim.kg_multi_albumsdialog_out);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (container != null) {
                    // The container is kept visible while it animates out; the end callback hides
                    // it.
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        });

        bgInAnim = AnimationUtils.loadAnimation(activity, R.anim.kg_multi_dialog_bg_in);
        bgOutAnim = AnimationUtils.loadAnimation(activity, R.anim.kg_multi_dialog_bg_out);
        bgInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (cover != null) {
                    cover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onShown is tied to the end of the cover fade-in, not to the end of the list
                // slide-in.
                if (listener != null) {
                    listener.onShown();
                }
            }
        });
        bgOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (cover != null) {
                    cover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onDismiss fires only after the fade-out ends and the cover is GONE.
                if (cover != null) {
                    cover.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public final void bindClick() {
        cover.setOnClickListener(this);
    }

    /**
     * Hands the albums to the adapter, redraws, and swaps the loading bar for the list.
     */
    public void setAlbums(List<MediaAlbum> albums) {

        albumAdapter.setData(albums);
        albumAdapter.notifyDataSetChanged();
        showList();
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener {
        void onShown();

        void onDismiss();
    }
}
