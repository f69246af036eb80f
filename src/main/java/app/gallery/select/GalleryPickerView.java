/*
 * Display callbacks that the gallery presenter drives: item list, page counter, selection state
 * and count, reset, and the cap-reached notice.
 */
package app.gallery.select;

import com.zaltatro.android.gallery.data.MediaItem;

import java.util.List;

public interface GalleryPickerView {

    void showItems(List<MediaItem> items, int selectedItemPosition);

    void showPageText(String text);

    void setItemSelected(boolean isSelected);

    void setSelectedCount(int count);

    void resetView();

    void showMaxReached();
}
