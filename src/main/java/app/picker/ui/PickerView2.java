/*
 * Callbacks MediaLoader uses to drive the picker screen: loading state, album list, item grid or
 * empty state, selected count, and a context for media queries.
 */
package app.picker.ui;

import android.content.Context;

import gallery.album.MediaAlbum;

import com.zaltatro.android.gallery.data.MediaItem;

import java.util.List;

public interface PickerView2 {

    void showLoading();

    void hideLoading();

    void showAlbums(List<MediaAlbum> albums);

    void showItems(List<MediaItem> items);
    void showEmpty();
    void showItemsView();

    /**
     * 更新界面
     */
    void showCount(int count);
    Context getContext();
}
