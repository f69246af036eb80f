/*
 * Runs an image picker screen: it asks for storage access, lists albums and their media in a grid
 * through a MediaLoader, and returns the chosen images to the caller as an activity result. The
 * MediaLoader drives the screen back through the PickerView2 callbacks such as showLoading,
 * showItems, showAlbums and showCount, while the grid adapter reports taps and selection changes
 * through onItemClick and onSelectionChanged. Every setting is read from the PickerOptions
 * singleton at the point of use. Results leave through finishWithSelection, handleScanComplete or
 * finishWithEmptyResult, each packing ImageEntry and MediaItem lists under the same two extras. A
 * camera shot travels from launchCamera through the capturePath field and a media scan before it
 * becomes the result.
 */
package com.zaltatro.android.gallery.albums;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.gallery.data.CameraMediaItem;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.android.gallery.entity.ImageEntry;
import com.zaltatro.android.gallery.preview.KGImagePickerPreviewActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.graymode.AbsGrayModeActivity;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import de.greenrobot.event.EventBus;

import com.bumptech.glide.Glide;
import app.picker.PickerOptions;
import app.picker.FrameRenderer;
import app.picker.SizeLimits;
import app.picker.ui.MediaGridAdapter;
import app.picker.ui.AlbumPopup;
import app.picker.ui.AlbumAdapter;
import app.picker.ui.PickerView2;
import app.picker.ui.MediaLoader;
import app.picker.ui.ScrollSpeedListener;
import gallery.select.SelectLimitCallback;
import gallery.album.MediaAlbum;
import app.ui.flags.ViewOptions;
import app.gallery.media.MediaScanner;
import app.gallery.media.MediaItemFactory;
import app.util.IntentUtils;
import app.util.LogUtils;
import app.core.common.util.PathUtils;
import app.util.ToastUtils;
import permission.PairCallback;
import permission.PermissionRationaleRequest;
import permission.Permissions;
import permission.RationaleDialogs;
import permission.RequestWrappers;
import permission.ValueCallback2;
import app.framework.util.ViewUtil;
import app.core.common.skin.manager.SkinManager;
import app.common.AppConstants;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 处理相册权限，相册列表，图片选择确定
 */
public class KGImagePickerAlbumActivity extends AbsGrayModeActivity implements PickerView2, MediaGridAdapter
        .SelectionListener {
    private GridView gridView;
    private View mainLoadingBar;
    private MediaGridAdapter imagesAdapter;
    private Button okButton;
    private TextView previewText;
    private MediaLoader selectionManager;
    private TextView albumNameText;
    private View mainEmptyBar;
    private ImageView albumArrow;
    private View albumSelectContainer;
    private View albumSelectNoneContainer;
    private AlbumPopup albumPopup;
    private FrameLayout customLayoutContainer;
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;
    private View permissionView;
    private View noPermissionView;
    private ViewGroup bottomContainer;
    /**
     * Handles a pick in the album popup. The loading state is shown and the popup closed before
     * selectAlbum starts the reload, so the old grid is hidden while the new album loads; the
     * title then takes the picked album's name.
     */
    private AlbumAdapter.OnAlbumClick albumSelectListener = new AlbumAdapter.OnAlbumClick() {
        @Override
        public void onAlbumSelected(int position, MediaAlbum album) {
            showLoading();

            albumPopup.refresh();

            albumPopup.hide();

            selectionManager.selectAlbum(album);
            albumNameText.setText(album.albumName);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The arrow, the title container and the album name share one toggle for the popup.
            if (id == R.id.album_arrow || id == R.id.album_select_container || id == R.id
                    .album_name) {
                if (albumPopup.isShowing()) {
                    albumPopup.hide();
                } else {
                    albumPopup.show();
                }
            } else if (id == R.id.btn_select_ok) {
                finishWithSelection(false);
            } else if (id == R.id.albumSelectNoneContainer) {
                finishWithEmptyResult();
            } else if (id == R.id.previewTv) {
                // Preview is refused with a toast when the grid is empty or holds nothing but the
                // camera tile. Otherwise the loader's selected items, not the grid contents, open
                // in the preview at position 0.
                if (imagesAdapter.getDataList().isEmpty()) {
                    ToastUtils.showShortToast(getContext(), getString(R.string
                            .common_no_pics_can_preview));
                    return;
                }
                boolean hasCamera = imagesAdapter.getDataList().get(0) instanceof
                        CameraMediaItem;

                if (imagesAdapter.getDataList().size() == 1 && hasCamera) {
                    ToastUtils.showShortToast(getContext(), getString(R.string
                            .common_no_pics_can_preview));
                    return;
                }

                List<MediaItem> list = selectionManager.getSelectedItems();
                selectionManager.openPreview(list, 0);
            }
        }
    };

    /**
     * Keeps the arrow in step with the popup: shown passes false to updateArrowIcon for the up
     * arrow, and dismissed passes true for the down arrow.
     */
    private AlbumPopup.DismissListener popupListener = new AlbumPopup.DismissListener() {
        @Override
        public void onShown() {
            updateArrowIcon(false);
        }

        @Override
        public void onDismiss() {
            updateArrowIcon(true);
        }
    };

    /**
     * Returns true while the selection is still below the maximum. For example, with a maximum of
     * 9 and 9 items selected it returns false and shows the limit tip.
     */
    @Override
    public boolean isMultiSelect() {
        boolean moreMax = selectionManager.getSelectedCount() < PickerOptions.getInstance()
                .getMaxCount();
        if (!moreMax) showSelectLimitTip();
        return moreMax;
    }

    /**
     * Runs only on the denied, cancelled or permanently denied storage paths. In preview-only mode
     * it replaces the adapter with one holding a single camera tile and lets the grid wrap that
     * one cell, so the camera stays reachable without storage access. In every mode it binds the
     * none-select button so an empty result can still be returned.
     */
    private void setupImageGrid() {
        if (PickerOptions.getInstance().isPreviewOnly()) {
            //for preview only
            imagesAdapter = new MediaGridAdapter(this, new ArrayList<MediaItem>(),
                    PickerOptions
                            .getInstance().isCompressed(), selectionManager, this);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(imagesAdapter);
            gridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridView.requestLayout();

            final MediaItem cameraMediaitem = new CameraMediaItem();
            imagesAdapter.setData(new ArrayList<MediaItem>() {
                {
                    add(cameraMediaitem);
                }
            });
            imagesAdapter.notifyDataSetChanged();
        }

        bindNoneSelectClick();
    }

    /**
     * Absolute path of the pending camera file, set in launchCamera. The scanner in
     * onActivityResult reads it, and showItems matches it against loaded items; while it is null
     * or empty, no capture is pending.
     */
    private String capturePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 11 is the preview screen started by hideLoading. With RESULT_OK in
            // compressed mode the selection is returned at once, carrying its first URI as the
            // intent data; any other outcome only asks the loader to refresh its view.
            case 11:
                if (resultCode == RESULT_OK) {
                    if (PickerOptions.getInstance().isCompressed()) {
                        //this is launched from PreViewActivity
                        //return to parent asked caller
                        finishWithSelection(true);
                    } else {
                        selectionManager.refreshView();
                    }
                } else {
                    selectionManager.refreshView();
                }
                break;

            // Request 4097 is the camera capture from launchCamera. On success the file at
            // capturePath is handed to MediaScanner as a JPEG, and its callback is posted to the
            // UI thread because handleScanComplete builds the result and finishes the activity.
            case 4097:
                if (resultCode == RESULT_OK) {
                    MediaScanner mediaScanner = new MediaScanner(getContext()) {
                        @Override
                        public String getFilePath() {
                            return capturePath;
                        }

                        @Override
                        public String getMimeType() {
                            return "image/jpeg";
                        }
                    };

                    mediaScanner.startScan(new MediaScanner.ScanListener() {
                        @Override
                        public void onScanCompleted(final String path, final Uri uri) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    handleScanComplete(path, uri);
                                }
                            });
                        }
                    });
                }
                // the capture request is logged as well
            default:
                LogUtils.info("KGImagePickerAlbumActivity", String.format(Locale.CHINA, "defalut branch," +
                                "requestCode:%d,  resultCode:%d,data:%s", requestCode,
                        resultCode, data));
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the navigation bar is translucent, the window gets the matching flag once it is
        // attached, since a window is available at that point.
        if (NavigationBarCompat.isTranslucentNavigationBar()) {
            Window window = getWindow();
            if (window != null)
                window.addFlags(WindowManager.LayoutParams
                        .FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the extra is already in the intent when the base class's
        // onCreate runs.
        getIntent().putExtra("canSwipe", false);
        super.onCreate(savedInstanceState);

        // Leaves with RESULT_CANCELED before any layout or permission request unless the camera
        // option is enabled.
        if (!PickerOptions.getInstance().isCameraEnabled()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        setContentView(R.layout.album_square_select_photo);
        // The loader must exist before initViews, which passes it to the grid adapter. Excluded
        // paths are registered before any album load begins.
        selectionManager = new MediaLoader(this, PickerOptions.getInstance()
                .isPreviewOnly());

        selectionManager.addFilePaths(PickerOptions.getInstance().getExcludedPaths());

        initViews();

        // The first request passes false for isRetry; only the retry button in the no-permission
        // view passes true.
        requestStoragePermission(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle hook posts a fresh ViewOptions to the default EventBus: destroy sets
        // animated, pause sets clickable and resume sets focusable.
        ViewOptions message = new ViewOptions();
        message.setAnimated(true);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewOptions message = new ViewOptions();
        message.setClickable(true);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewOptions message = new ViewOptions();
        message.setFocusable(true);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Loader work is cancelled only when the activity is really finishing, so a stop caused by
        // going to the background keeps the loaded state.
        if (isFinishing()) {
            if (selectionManager != null) {
                selectionManager.cancelAll();
            }
        }
    }

    /**
     * Fills the grid, then looks for a pending capture. If capturePath is set and an item with
     * exactly that path is in the new list, that item is added to the selection and the activity
     * finishes with it, putting its URI in the intent data when compressed mode is on.
     */
    @Override
    public void showItems(List<MediaItem> items) {
        updateArrowIcon(true);
        imagesAdapter.setData(items);
        imagesAdapter.notifyDataSetChanged();

        if (TextUtils.isEmpty(capturePath) || null == items || items.isEmpty()) {
            return;
        }

        MediaItem item = null;
        for (MediaItem mediaItem : items) {
            if (null != mediaItem) {
                if (capturePath.equals(mediaItem.getPath())) {
                    // 找到当前拍下的照片
                    item = mediaItem;
                    break;
                }
            }
        }

        if (null != item) {
            selectionManager.addItem(item);

            boolean compressed = PickerOptions.getInstance().isCompressed();
            finishWithSelection(compressed);
        }

    }

    @Override
    public void showLoading() {
        // Grid, loading bar, empty bar and no-permission view act as four exclusive states; this
        // method and showEmpty, showItemsView and showNoPermissionView each leave exactly one of
        // them visible.
        gridView.setVisibility(View.GONE);
        mainEmptyBar.setVisibility(View.GONE);
        mainLoadingBar.setVisibility(View.VISIBLE);
        noPermissionView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        Intent intent = new Intent(this, KGImagePickerPreviewActivity.class);
        intent.putExtra("select_single_pic", PickerOptions.getInstance()
                .isCompressed());
        startActivityForResult(intent, 11);
    }

    @Override
    public void showEmpty() {
        gridView.setVisibility(View.GONE);
        mainLoadingBar.setVisibility(View.GONE);
        mainEmptyBar.setVisibility(View.VISIBLE);
        noPermissionView.setVisibility(View.GONE);
    }

    @Override
    public void showItemsView() {
        mainEmptyBar.setVisibility(View.GONE);
        mainLoadingBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        noPermissionView.setVisibility(View.GONE);
    }

    @Override
    public void showAlbums(List<MediaAlbum> albums) {
        // The popup always receives the list, even when it is null or empty. The title changes
        // only when the first album has a non-empty name, otherwise it keeps its current text.
        albumPopup.setAlbums(albums);

        if (albums != null && !albums.isEmpty()) {
            if (TextUtils.isEmpty(albums.get(0).albumName))
                return;
            albumNameText.setText(albums.get(0).albumName);
        }
    }

    @Override
    public void showCount(int count) {
        // In editable mode the label shows the count against the maximum; for a button text T with
        // 2 selected and a maximum of 9 it reads "T (2/9)". The button stays disabled at zero. The
        // adapter is refreshed in both branches so selection marks are redrawn.
        if (PickerOptions.getInstance().isEditable()) {
            String buttonText = String.format(Locale.getDefault(), "%s (%d/%d)",
                    PickerOptions.getInstance().getButtonText(),
                    count, PickerOptions.getInstance().getMaxCount());
            okButton.setText(buttonText);
            imagesAdapter.notifyDataSetChanged();
            okButton.setClickable(count > 0);
            okButton.setEnabled(count > 0);
        } else {
            okButton.setText(PickerOptions.getInstance().getButtonText());

            imagesAdapter.notifyDataSetChanged();
        }

        // Preview can only be tapped while at least one item is selected.
        previewText.setClickable(count > 0);
    }

    private void initViews() {
        View rootView = findViewById(R.id.root_view);
        // On API 21 and above the layout extends under the status bar, and the top padding applied
        // next keeps the content below it.
        if (Build.VERSION.SDK_INT >= 21) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        ViewUtil.applyTopPadding(this, rootView);

        findViewById(R.id.common_title_bar_btn_back).setOnClickListener(v -> {
            finish();
        });

        albumSelectContainer = findViewById(R.id.album_select_container);

        gridView = (GridView) findViewById(R.id.images_gridView);

        bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);

        // When SizeLimits is present, its fields set the grid's column count, vertical spacing and
        // horizontal spacing; otherwise the layout's own values stay.
        SizeLimits sizeLimits = PickerOptions.getInstance().getSizeLimits();
        if (sizeLimits != null) {
            gridView.setNumColumns(sizeLimits.minWidth);
            gridView.setVerticalSpacing(sizeLimits.minHeight);
            gridView.setHorizontalSpacing(sizeLimits.maxSize);
        }
        albumSelectNoneContainer = findViewById(R.id.albumSelectNoneContainer);
        previewText = (TextView) findViewById(R.id.previewTv);
        albumNameText = (TextView) findViewById(R.id.album_name);

        //选择专辑
        albumNameText.setTextColor(SkinManager.getInstance().getColor(SkinColorType
                .TITLE_PRIMARY_COLOR));
        albumArrow = (ImageView) findViewById(R.id.album_arrow);

        // Starts empty and is filled through showItems. The denied path in setupImageGrid may
        // replace it in preview-only mode.
        imagesAdapter = new MediaGridAdapter(this, new ArrayList<MediaItem>(),
                PickerOptions
                        .getInstance().isCompressed(), selectionManager, this);
        gridView.setAdapter(imagesAdapter);

        mainLoadingBar = findViewById(R.id.main_loading_bar);
        mainEmptyBar = findViewById(R.id.main_empty_bar);

        albumPopup = new AlbumPopup(this, albumSelectListener);

        okButton = (Button) findViewById(R.id.btn_select_ok);
        // Compressed mode has no confirm button; results there come from the preview screen or a
        // camera capture.
        if (PickerOptions.getInstance().isCompressed() && okButton != null)
            okButton.setVisibility(View.GONE);
        customLayoutContainer = (FrameLayout) findViewById(R.id.customedLayoutContainer);
        // A custom renderer takes over the custom container and hides both the none-select and
        // preview controls. Without one, single-select shows the none-select control and
        // multi-select shows preview.
        FrameRenderer view = PickerOptions.getInstance().getRenderer();
        if (view != null) {
            view.render(getContext(), customLayoutContainer);
            albumSelectNoneContainer.setVisibility(View.GONE);
            previewText.setVisibility(View.GONE);
        } else {
            if (PickerOptions.getInstance().isSingleSelect()) {
                albumSelectNoneContainer.setVisibility(View.VISIBLE);
                previewText.setVisibility(View.GONE);
            } else {
                albumSelectNoneContainer.setVisibility(View.GONE);
                previewText.setVisibility(View.VISIBLE);
            }
        }

        // Compressed mode also hides the whole bottom bar and drops the grid padding kept for it.
        if (PickerOptions.getInstance().isCompressed()) {
            bottomContainer.setVisibility(View.GONE);
            gridView.setPadding(0, 0, 0, 0);
        }

        // Retry from the no-permission view passes true for isRetry to the permanently-denied
        // handling.
        permissionView = findViewById(R.id.tvOpenPermission);
        permissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission(true);
            }
        });
        noPermissionView = findViewById(R.id.kg_multi_images_no_permission_layout);
    }

    /**
     * 专辑列表箭头图标，true 时显示向下箭头
     */
    private void updateArrowIcon(boolean isUp) {
        // Both drawables are loaded on first use and cached in fields, so later toggles reuse
        // them.
        if (arrowDownDrawable == null) {
            arrowDownDrawable = getResources().getDrawable(R.drawable
                    .kg_multi_image_album_arrow_down);
        }

        if (arrowUpDrawable == null) {
            arrowUpDrawable = getResources().getDrawable(R.drawable.kg_multi_image_album_arrow_up);
        }

        if (albumArrow != null) {
            if (isUp) {
                albumArrow.setImageDrawable(arrowDownDrawable);
            } else {
                albumArrow.setImageDrawable(arrowUpDrawable);
            }
        }
    }

    /**
     * The activity serves as its own context for the PickerView2 contract.
     */
    @Override
    public Context getContext() {
        return this;
    }

    public void showSelectLimitTip() {
        // The tip comes from the callback stored in PickerOptions; when none is set, reaching the
        // limit shows nothing.
        SelectLimitCallback callback = PickerOptions.getInstance().getCurrentAlbum();
        if (callback != null) {
            callback.onMaxReached(this, PickerOptions.getInstance().getMaxCount());
        }
    }

    public void showNoPermissionView() {
        gridView.setVisibility(View.GONE);
        mainLoadingBar.setVisibility(View.GONE);
        mainEmptyBar.setVisibility(View.GONE);
        noPermissionView.setVisibility(View.VISIBLE);
    }

    private void requestStoragePermission(boolean isRetry) {
        //permission_contentResId
        int contentResId = R.string.comm_rational_storage_content_select_pic;
        // The rationale text may be overridden through an int under permission_contentResId in the
        // intent's parameters bundle; a missing intent, bundle or key keeps the default string.
        if (getIntent() != null) {
            Bundle bundle = IntentUtils.getBundleExtra(getIntent(),
                    "parameters");
            if (bundle != null) {
                contentResId = bundle.getInt("permission_contentResId",
                        R.string
                                .comm_rational_storage_content_select_pic);
                // A stored id of zero or below, such as 0, falls back to the default string.
                if (contentResId <= 0)
                    contentResId = R.string.comm_rational_storage_content_select_pic;
            }
        }
        RequestWrappers.StringRequestWrapper stringRequestWrapper =
                Permissions.with(KGImagePickerAlbumActivity.this)
                        .requestFor()
                        .request(RationaleDialogs.DEFAULT_LISTENER);
        PermissionRationaleRequest.Builder builder = new PermissionRationaleRequest.Builder
                (KGImagePickerAlbumActivity.this);
        builder.setTitle(R.string.comm_rational_storage_ask);
        builder.setContent(contentResId);
        builder.setLocation(R.string.comm_rational_permission_location);
        // Denial, permanent denial and cancellation all end the same way: the no-permission view
        // and the fallback grid from setupImageGrid.
        builder.setOnDenied(() -> {
            showNoPermissionView();
            setupImageGrid();
        });

        builder.setOnPermanentlyDenied(isRetry, "7a081eae-cf83-11eb-bd3c-5c80b6429856", () -> {
            showNoPermissionView();
            setupImageGrid();
        });

        builder.setOnCancel(() -> {
            showNoPermissionView();
            setupImageGrid();
        });

        // On success the albums load and only then are the listeners bound, so the album, preview,
        // scroll and confirm handlers exist only after access is granted.
        stringRequestWrapper.withRationale(builder.build())
                .onSuccess((requestCode, _list) -> {
                    selectionManager.loadAlbums();
                    bindListeners();
                }).onDenied(_list -> {
            showNoPermissionView();
            setupImageGrid();
        }).start();
    }

    private void bindListeners() {
        albumSelectContainer.setOnClickListener(clickListener);
        albumPopup.setListener(popupListener);
        albumSelectNoneContainer.setOnClickListener(clickListener);
        previewText.setOnClickListener(clickListener);
        // Preview starts unclickable and is enabled later by showCount once something is selected.
        previewText.setClickable(false);
        albumArrow.setOnClickListener(clickListener);

        //set listener
        gridView.setOnScrollListener(new ScrollSpeedListener() {
            @Override
            public void onStateChanged(int s) {
                // ScrollSpeedListener reports 1 for a fast scroll and 2 for a slow or still grid.
                if (s == 1) {
                    Glide.with(KGImagePickerAlbumActivity.this).pauseRequests();
                } else if (s == 2) {
                    Glide.with(KGImagePickerAlbumActivity.this).resumeRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Asks for more items once fewer than 600 lie below the visible window. For
                // example, with 1000 items in total, the first visible at 300 and 120 visible,
                // 1000 − 300 − 120 = 580, which is below 600, so loadMore runs; the check repeats
                // on every scroll callback.
                if (totalItemCount - firstVisibleItem - visibleItemCount < 600) {
                    selectionManager.loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
            }
        });

        okButton.setOnClickListener(clickListener);
        // In editable mode the button starts disabled, and showCount enables it when the count
        // goes above zero.
        if (PickerOptions.getInstance().isEditable()) {
            okButton.setClickable(false);
            okButton.setEnabled(false);
        }
    }

    private void bindNoneSelectClick() {
        albumSelectNoneContainer.setOnClickListener(clickListener);
    }

    /**
     * Requests camera permission and, once granted, starts the system capture intent writing to a
     * new file in the capture directory; the result comes back to onActivityResult as request
     * 4097.
     */
    private void launchCamera(final MediaItem Entry) {
        RequestWrappers.StringRequestWrapper stringRequestWrapper = Permissions.with(this)
                .requestFor()
                .request(Manifest.permission.CAMERA);
        PermissionRationaleRequest.Builder builder = new PermissionRationaleRequest.Builder(this);
        final boolean isRetry = true;
        // Permanent denial is handled as a retry with no extra action.
        builder.setOnPermanentlyDenied(isRetry, "54ba1a00-cf83-11eb-bb9e-5c80b6429856", null);
        builder.setTitle(R.string.comm_rational_camera_ask);
        builder.setContent(R.string.comm_rational_camera_content_upload);
        builder.setLocation(R.string.comm_rational_permission_location);
        stringRequestWrapper.withRationale(builder.build())
                .onSuccess(new PairCallback<List<String>>() {
                    @Override
                    public void onResult(String requestCode, List<String> _list1) {
                        String captureDir = getCaptureDir();
                        String name = createFileName();
                        File captureFile = new File(captureDir, name);
                        // Stored before the intent starts, so onActivityResult and showItems can
                        // find the file when the activity comes back.
                        capturePath = captureFile.getAbsolutePath();
                        Uri captureUri = Permissions.getUriForFile(KGImagePickerAlbumActivity.this,
                                captureFile);
                        PathUtils.grantAccess(KGImagePickerAlbumActivity.this, captureDir);

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app receives read and write access to the output URI through
                        // these flags.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

                        KGImagePickerAlbumActivity.this.startActivityForResult(intent,
                                4097);
                    }

                    public String getCaptureDir() {
                        return AppConstants.CAPTURE_DIR;
                    }

                    // Builds the name from the current time to the second in yyyyMMddHHmmss form,
                    // followed by .jpg.
                    public String createFileName() {
                        Date now = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new
                                SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                        return format.format(now) + ".jpg";
                    }
                }).onDenied(new ValueCallback2<List<String>>() {
            @Override
            public void onResult(List<String> list) {
                // A denied camera permission only shows a toast; the picker stays open.
                ToastUtils.showShortRes(KGImagePickerAlbumActivity.this,
                        R.string.kg_edit_information_select_camera_fail);
            }
        }).start();
    }

    @Override
    public void onItemClick(int index, MediaItem entry) {
        if (LogUtils.toastEnabled)
            LogUtils.info("onItemClick", String.format("int" + " position:%s, MediaItem entry" +
                    "%s", index, entry));

        // If camera entry clicked, launch a camera
        if (entry instanceof CameraMediaItem) {
            // The camera tile respects the same maximum as grid selection, so no capture starts
            // once the limit is reached.
            if (selectionManager.getSelectedCount() >= PickerOptions.getInstance().getMaxCount()) {
                showSelectLimitTip();
                return;
            }
            launchCamera(entry);
        } else {
            // The preview gets a copy of the grid list without the camera tile, so the index is
            // shifted to match. For example, with the camera tile at 0, a tap at index 3 becomes
            // index 2 in the copy and points at the same photo.
            boolean hasCamera = imagesAdapter.getDataList().get(0) instanceof CameraMediaItem;
            //create copy List
            final List<MediaItem> list = new ArrayList<>(imagesAdapter.getDataList());
            if (hasCamera) {
                //also remove same index's item
                list.remove(0);
                index -= 1;
            }
            selectionManager.openPreview(list, index);
        }
    }


    @Override
    public void onSelectionChanged(boolean selected, MediaItem item) {
        // A true flag passes the item to toggleItem in the loader. Otherwise the item is added
        // only while the count is below the maximum, and at the limit the tip is shown and the
        // adapter is not refreshed.
        if (selected) {
            selectionManager.toggleItem(item);
        } else {
            if (selectionManager.getSelectedCount()
                    >= PickerOptions.getInstance().getMaxCount()) {
                showSelectLimitTip();
                return;
            }
            selectionManager.addItem(item);
        }

        imagesAdapter.notifyDataSetChanged();
    }


    private void handleScanComplete(String path, Uri uri) {
        if (LogUtils.toastEnabled)
            LogUtils.info("KgDynamicImgePickerActivity", String.format("handleScanComplete,path:%s,uri:%s", path, uri));

        // A failed scan with no path leaves the activity open and returns nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Intent data = new Intent();
        final Uri imageUri = Uri.fromFile(new File(path));
        List<MediaItem> mediaItems;
        if (selectionManager != null) {
            mediaItems = selectionManager.getSelectedItems();
        } else {
            mediaItems = new ArrayList<>();
        }

        // The result is the current selection plus the captured photo, built from the scanned URI
        // and path as a JPEG item.
        mediaItems.add(MediaItemFactory.createMediaItem(uri, path, "image/jpeg"));

        // In compressed mode the scanned URI itself is also the intent data.
        if (PickerOptions.getInstance().isCompressed()) {
            data.setData(uri);
        }

        ArrayList<ImageEntry> imageEntrys = new ArrayList<>();
        for (MediaItem mediaItem : mediaItems) {
            ImageEntry imageEntry = new ImageEntry();
            imageEntry.setPath(mediaItem.getPath());
            imageEntry.url = mediaItem.getUri().toString();
            imageEntrys.add(imageEntry);
        }

        // Uses the same two extras as finishWithSelection, so callers read capture and grid
        // results alike.
        data.putExtra("key_send_multi_images", imageEntrys);
        data.putExtra("result_image_info_list", (Serializable) mediaItems);

        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void finishWithSelection(boolean output) {
        Intent data = new Intent();
        // 选中数量不足最小值则不能发送
        List<MediaItem> mediaItems = selectionManager.getSelectedItems();

        // The minimum count comes from getSpanCount. For example, with that value at 1 and nothing
        // selected, the album callback gets onMinReached and the activity stays open without
        // setting a result.
        if (mediaItems.size() < PickerOptions.getInstance().getSpanCount()) {
            SelectLimitCallback callback = PickerOptions.getInstance().getCurrentAlbum();
            if (callback != null) {
                callback.onMinReached(this, PickerOptions.getInstance().getSpanCount());
            }
            return;
        }

        // With output set, the first selected item's URI also becomes the intent data.
        if (output && (mediaItems.size() > 0)) {
            data.setData(mediaItems.get(0).getUri());
        }

        ArrayList<ImageEntry> imageEntrys = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            ImageEntry imageEntry = new ImageEntry();
            imageEntry.setPath(item.getPath());
            imageEntry.url = item.getUri().toString();
            imageEntrys.add(imageEntry);
        }

        data.putExtra("key_send_multi_images", imageEntrys);
        data.putExtra("result_image_info_list", (Serializable) mediaItems);

        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void finishWithEmptyResult() {
        Intent data = new Intent();
        // Returns RESULT_OK with empty lists, which tells a caller that nothing was chosen, unlike
        // the back button, which finishes without setting a result.
        ArrayList<MediaItem> mediaItems = new ArrayList<>(0);
        ArrayList<ImageEntry> imageEntrys = new ArrayList<>(0);

        data.putExtra("key_send_multi_images", imageEntrys);
        data.putExtra("result_image_info_list", mediaItems);

        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Builds or extends a bundle with the key that requestStoragePermission reads from the
     * intent's parameters bundle; a null bundle gets a new one.
     */
    public static Bundle withPermissionResId(Bundle bundle, int resId) {
        if (bundle == null)
            bundle = new Bundle();

        bundle.putInt("permission_contentResId", resId);
        return bundle;
    }

    /**
     * 席位给{@link SilentCallMonitor}用执行用户交互检测
     */
    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
