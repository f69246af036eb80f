/*
 * Presenter for the picker grid. It loads albums and album items through AsyncTasks on a
 * two-thread executor, keeps selections in an AlbumCatalog, and pushes results and the selected
 * count to a PickerView2. Each started task is listed in pendingTasks and removes itself in
 * onPostExecute; cancelAll cancels whatever is still listed and shuts the executor down, so no
 * later load can be submitted. Item loads are guarded by each album's loading flag, so at most one
 * task fetches an album at a time.
 */
package app.picker.ui;

import android.os.AsyncTask;

import gallery.album.AlbumCatalog;
import gallery.album.MediaAlbum;
import app.gallery.select.GalleryStore;

import com.zaltatro.android.gallery.data.CameraMediaItem;
import com.zaltatro.android.gallery.data.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaLoader {

    public final PickerView2 view;
    public AlbumCatalog repository;
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final List<AsyncTask> pendingTasks = new ArrayList<>();

    /**
     * One camera item instance is reused, so contains can find it when a list already holds it.
     */
    public final MediaItem cameraItem = new CameraMediaItem();
    public boolean showCamera = false;

    /**
     *
     * @param view 界面
     */
    public MediaLoader(PickerView2 view, boolean showCamera) {
        this.view = view;
        // 创建数据仓库
        this.repository = new AlbumCatalog();
        this.showCamera = showCamera;
    }

    /**
     * The album list and the current album's items load at the same time, and the count shows at
     * once from the catalog.
     */
    public void loadAlbums() {
        view.showLoading();
        pendingTasks.add(new LoadAlbumsTask().executeOnExecutor(executor));
        view.showCount(repository.selectedCount());
        loadItems(repository.getCurrentAlbum());
    }

    public void addFilePaths(List<String> filePaths) {
        for (String path : filePaths) {
            // Each path becomes a MediaItem with no URI and its other fields empty or -1, then is
            // selected; the view count is not updated here.
            MediaItem e = new MediaItem(null, path, "",  -1, -1, -1, -1);
            repository.select(e);
        }
    }

    public void addItem(MediaItem item) {
        repository.select(item);
        view.showCount(repository.selectedCount());
    }

    public void cancelAll() {
        // Each cancel is wrapped, so one failure does not stop the remaining tasks or the
        // shutdown.
        for (AsyncTask task : new ArrayList<>(pendingTasks)) {
            try {
                task.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        try {
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public final void loadItems(MediaAlbum album) {
        // compareAndSet turns a second call into a no-op while a load for this album is still
        // running; onPostExecute clears the flag again.
        if (album.loading.compareAndSet(false, true)) {
            pendingTasks.add(new LoadItemsTask(album).executeOnExecutor(executor));
        }
    }

    public void refreshView() {
        view.showCount(repository.selectedCount());
    }

    public class LoadItemsTask extends AsyncTask<Object, Object, List<MediaItem>> {

        public MediaAlbum album;

        public LoadItemsTask(MediaAlbum album) {
            this.album = album;
        }

        @Override
        public List<MediaItem> doInBackground(Object... args) {
            // Runs on an executor thread; only onPostExecute touches the view.
            return album.loadItems(view.getContext());
        }

        @Override
        public void onPostExecute(List<MediaItem> items) {
            album.loading.set(false);
            if (showCamera) {
                // With the camera enabled, an empty or null result becomes a list holding only the
                // camera item, so the grid shows it instead of the empty state; otherwise the
                // camera item is put first unless it is already there.
                if (items == null || items.isEmpty()){
                    items = new ArrayList<>();
                    items.add(cameraItem);
                } else {
                    if (!items.contains(cameraItem)) {
                        items.add(0, cameraItem);
                    }
                }
            }
            showResults(items);
            pendingTasks.remove(this);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * 刷新当前专辑数据
     */
    public void refreshAlbum() {
        MediaAlbum album = repository.getCurrentAlbum();
        // Only albums reporting hasMore start another load; loadMore just forwards here.
        if (album.hasMore) {
            loadItems(album);
        }
    }

    public void loadMore() {
        refreshAlbum();
    }

    public class LoadAlbumsTask extends AsyncTask<Object, Object, List<MediaAlbum>> {

        @Override
        public List<MediaAlbum> doInBackground(Object... args) {
            return repository.loadAlbums(view.getContext());
        }

        @Override
        public void onPostExecute(List<MediaAlbum> albums) {
            view.showAlbums(albums);
            pendingTasks.remove(this);
        }
    }

    public final void showResults(List<MediaItem> items) {
        // The empty state is chosen for null or empty input, but showItems still receives the same
        // value, null included.
        if (items == null || items.size() == 0){
            view.showEmpty();
        } else {
            view.showItemsView();
        }
        view.showItems(items);
    }

    public void selectAlbum(MediaAlbum album) {
        repository.setCurrentAlbum(album);
        // Albums that already hold items are shown from memory; empty ones are loaded, so an album
        // with no items is queried again on every selection.
        if (album.items.isEmpty()) {
            loadItems(album);
        } else {
            showResults(album.items);
        }
    }

    /**
     * Deselects from the catalog whatever the current state is; selecting goes through addItem.
     */
    public void toggleItem(MediaItem item) {
        repository.deselect(item);
        view.showCount(repository.selectedCount());
    }

    public void openPreview(List<MediaItem> items, int index) {
        // Catalog, item list and start index are stored in the shared GalleryStore for whoever
        // reads it next.
        GalleryStore.getInstance().setSelection(repository);
        GalleryStore.getInstance().setItems(items);
        GalleryStore.getInstance().setPosition(index);
        view.hideLoading();
    }

    public List<MediaItem> getSelectedItems() {
        return repository.getSelectedItems();
    }

    public boolean isSelected(MediaItem item) {
        return repository.isSelected(item);
    }

    public int getSelectedCount() {
        return repository.selectedCount();
    }

}
